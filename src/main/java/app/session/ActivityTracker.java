// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.session;

import java.util.Map;

/**
 * Plain public fields with no checks. restoreSessions throws UnsupportedOperationException on
 * every call.
 */
public class ActivityTracker {
    public SessionManager sessionManager;
    public SessionState sessionState;

    public static class SessionManager {
        public Map<Long, Object> sessionMap;

        public void restoreSessions() {
        throw new UnsupportedOperationException("not in the stand-in");
        }
    }

    public static class SessionState {
        public boolean active;
        public long lastActive;
    }
}
