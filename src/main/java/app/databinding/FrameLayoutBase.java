/*
 * Holds one FrameLayout container for a binding and passes the root and component on to
 * ViewBindingBase.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import binding.ViewBindingBase;

public abstract class FrameLayoutBase extends ViewBindingBase {
    public final FrameLayout container;

    public FrameLayoutBase(Object _bindingComponent, View _root, FrameLayout container) {
        super(_root, 0, _bindingComponent);
        this.container = container;
    }
}
