// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package analytics;

public class EventCollector {
    public interface Player {
        Object getCurrentTimeline();
    }

    public static class QueueTracker {
        public java.util.List<Object> queue;
        public com.google.android.exoplayer2.source.MediaSource.MediaPeriodId playingPeriod;
        public com.google.android.exoplayer2.source.MediaSource.MediaPeriodId readingPeriod;
        public Object currentPeriod;
        public Object period;

        public void refresh(Object timeline) {
            throw new UnsupportedOperationException("not in the stand-in");
        }
    }

    public Player player;
    public QueueTracker queueTracker;

    public Object createEventTime() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public void sendEvent(Object eventTime, int type, FormatChangeEvent event) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
