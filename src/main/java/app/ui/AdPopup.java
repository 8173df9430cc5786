// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.ui;

public class AdPopup {
    public Object nativeAd;

    /**
     * Both methods always throw UnsupportedOperationException, whatever the arguments or the
     * native ad held.
     */
    public boolean tryShow() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public void show(int x, int y, boolean focusable, boolean animate) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
