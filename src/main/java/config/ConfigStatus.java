// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package config;

public final class ConfigStatus {
    /**
     * Static and null until assigned, so check it before notifying.
     */
    public static Observers observers;

    public interface Observers {
        void notifyListeners(boolean updated);
    }
}
