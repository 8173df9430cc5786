// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package remote;

public class StreamWriter {
    public static class Client {
        public boolean closed;
        public Object logger;
    }

    public java.io.OutputStream output;
    public Client client;
}
