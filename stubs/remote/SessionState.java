// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package remote;

public class SessionState {
    public static class Renderer {
        public static class Registry {
            public static class Cache {
                public java.util.Map<Object, Object> views;
            }

            public Cache cache;
        }

        public Registry registry;
        public boolean dirty;

        public void refresh() {
            throw new UnsupportedOperationException("not in the stand-in");
        }
    }

    public String name;
    public Renderer renderer;
}
