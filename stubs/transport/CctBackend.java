// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package transport;

import java.io.Writer;

public class CctBackend {
    public interface Encoder {
        void encode(Object body, Writer writer);
    }

    public int readTimeout;
    public Encoder encoder;
}
