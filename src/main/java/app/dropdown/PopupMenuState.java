// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.dropdown;

import android.widget.AutoCompleteTextView;

public class PopupMenuState {
    public AutoCompleteTextView popup;
    public boolean isShowing;

    /**
     * Always throws, so neither isShowing nor popup is changed through this call.
     */
    public void setChecked(boolean checked) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
