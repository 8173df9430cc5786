// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package runner;

public class FontRequestMetadataLoader {
    public final Object lock = new Object();
    public java.util.concurrent.Executor executor;
}
