// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package prefs;

public final class Prefs {
    /**
     * Static and null until assigned, so callers must set it before calling put.
     */
    public static Cache cache;

    public interface Cache {
        void put(String key, String value);
    }
}
