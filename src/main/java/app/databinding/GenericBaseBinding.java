/*
 * Abstract base with no view fields of its own; it only passes the root, the local field count and
 * the component to ViewBindingBase.
 */
package app.databinding;

import android.view.View;

import binding.ViewBindingBase;

public abstract class GenericBaseBinding extends ViewBindingBase {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }


    public GenericBaseBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
}
