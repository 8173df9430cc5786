// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class EventStore {
    public static class Config {
        public long cleanupAgeMs;
    }

    public Object clock;
    public Config config;

    public Object inTransaction(Object function) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public SQLiteDatabase getDatabase() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object tryWithCursor(Cursor cursor, Object function) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object withCursor(Cursor cursor, Object function) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
