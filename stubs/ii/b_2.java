// Part of the stand-in for the showcase library (see gi/d_2.java): the target, a view.
package ii;

import android.view.View;

public class b_2 {
    public final View view;

    public b_2(View view) {
        this.view = view;
    }
}
