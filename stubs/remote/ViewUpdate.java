// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package remote;

public class ViewUpdate {
    public Object takeEntry() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public Object key() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
