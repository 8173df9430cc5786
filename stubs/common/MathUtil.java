// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package common;

public final class MathUtil {
    public static long constrain(long value, long min, long max) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
