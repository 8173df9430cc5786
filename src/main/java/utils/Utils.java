// Stand-in for a library internal that only SyncLock's unreached members name: just the members they touch; none of it runs.
package utils;

import java.util.Map;

public final class Utils {
    /**
     * Every member here throws UnsupportedOperationException; a call to either one fails at once.
     */
    public static Map<String, String> parseQueryParams(String query, boolean decode) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static String percentEncode(String value) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
