// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package collections;

public class ListUtils {
    public static java.util.List<Object> copyOf(java.util.List<Object> list) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
