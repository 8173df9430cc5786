// Stands in for androidx.databinding.DataBindingUtil (the data binding runtime, which no registry
// here serves): setContentView, with the bindings of binding.ViewBindingBase.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import binding.ViewBindingBase;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    /** Sets the activity's content to the layout and returns the layout's binding. */
    @SuppressWarnings("unchecked")
    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        return (T) ViewBindingBase.bind(root, layoutId);
    }
}
