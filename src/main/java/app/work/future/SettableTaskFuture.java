// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.work.future;

public class SettableTaskFuture<V> {
    public Object state;

    /**
     * Every method below throws UnsupportedOperationException, so none of them changes state and
     * get never returns.
     */
    public V get() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public boolean set(V value) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public boolean setException(Throwable error) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public boolean setFuture(Object future) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
