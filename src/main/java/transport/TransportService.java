// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package transport;

import runtime.TransportContext;

public class TransportService {
    public Uploader uploader;

    public static TransportService getInstance() {
        // Always throws, so uploader can never be reached through an instance from here.
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public interface Uploader {
        void upload(TransportContext context, int attempt);
    }
}
