// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package runtime;

public class TransportContext {
    public TransportContext withPriority(delivery.SendPriority priority) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Builder builder() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static class Builder {
        public byte[] extras;

        public void setBackendName(String name) {
            throw new UnsupportedOperationException("not in the stand-in");
        }

        public void setPriority(delivery.SendPriority priority) {
            throw new UnsupportedOperationException("not in the stand-in");
        }

        public TransportContext build() {
            throw new UnsupportedOperationException("not in the stand-in");
        }
    }
}
