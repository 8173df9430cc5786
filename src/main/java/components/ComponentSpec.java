// Stand-in for a library internal that only SyncLock's unreached members name: just the members they touch; none of it runs.
package components;

import java.util.Set;

public class ComponentSpec<T> {
    public String name;
    public Set<?> providedInterfaces;
    public Set<?> dependencies;
    public int instantiation;
    public int type;
    public Set<?> publishedEvents;

    public ComponentSpec(String name, Set<?> providedInterfaces, Set<?> dependencies, int instantiation,
            int type, Factory<T> factory, Set<?> publishedEvents) {
        // Constructing one always throws UnsupportedOperationException, so no instance of this
        // class can be created.
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public interface Factory<T> {
    }
}
