// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package analytics;

public class PeriodQueueTracker {
    public static Object resolveCurrent(EventCollector.Player player, java.util.List<Object> queue, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId playing, Object period) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
