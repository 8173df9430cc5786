package app.databinding;

import android.view.View;

import binding.ViewBindingBase;

/**
 * Base for the top bar binding; it declares no view fields and forwards its arguments straight to
 * ViewBindingBase.
 */
public abstract class LoginTopBarBase extends ViewBindingBase {
    public LoginTopBarBase(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }
}
