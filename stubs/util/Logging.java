// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package util;

public final class Logging {
    public static String tag(String tag) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void error(String tag, String message, Throwable error) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void debug(String tag, String message, Object arg) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
