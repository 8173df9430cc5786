// Stand-in for a library internal that only SyncLock's unreached members name: just the members they touch; none of it runs.
package factory;

import components.ComponentSpec;

public class NamedFactory implements ComponentSpec.Factory<Object> {
    public NamedFactory(String name, Object component, int kind) {
        // Always throws, so this factory can never be created.
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
