// Part of the stand-in for the showcase library (see gi/d_2.java): keeps the showcase on its
// target when the layout changes.
package n;

import android.view.ViewTreeObserver;

public class e_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    private final gi.d_2 showcase;

    public e_2(gi.d_2 showcase) {
        this.showcase = showcase;
    }

    @Override
    public void onGlobalLayout() {
        showcase.updateLayout();
    }
}
