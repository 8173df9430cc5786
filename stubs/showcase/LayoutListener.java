// Part of the stand-in for the showcase library (see ShowcaseView.java): keeps the showcase on its
// target when the layout changes.
package showcase;

import android.view.ViewTreeObserver;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ShowcaseView showcase;

    public LayoutListener(ShowcaseView showcase) {
        this.showcase = showcase;
    }

    @Override
    public void onGlobalLayout() {
        showcase.updateLayout();
    }
}
