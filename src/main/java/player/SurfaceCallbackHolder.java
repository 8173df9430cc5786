// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package player;

import events.ListenerEvent;
import video.VideoDimensions;

/**
 * All fields are public and start null, and nothing in this class sets them.
 */
public class SurfaceCallbackHolder {
    public Player player;

    public static class Player {
        public Object analytics;
        public VideoDimensions videoSize;
        public Listeners listeners;
    }

    public interface Listeners {
        void send(int eventFlag, ListenerEvent event);
    }
}
