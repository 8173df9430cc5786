// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package collect;

public class RegularList<E> {
    /**
     * Nothing here assigns it, so it reads null until a caller sets it.
     */
    public static RegularList<Object> EMPTY;

    public <T> T[] toArray(T[] array) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
