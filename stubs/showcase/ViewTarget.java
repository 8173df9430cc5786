// Part of the stand-in for the showcase library (see ShowcaseView.java): the target, a view.
package showcase;

import android.view.View;

public class ViewTarget {
    public final View view;

    public ViewTarget(View view) {
        this.view = view;
    }
}
