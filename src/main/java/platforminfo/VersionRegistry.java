// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package platforminfo;

public class VersionRegistry {
    /**
     * Static and null until assigned, since the constructor always throws.
     */
    public static VersionRegistry instance;

    public VersionRegistry() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
