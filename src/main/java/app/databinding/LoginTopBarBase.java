package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingBase;

/**
 * Base for the top bar binding; it declares no view fields and forwards its arguments straight to
 * ViewBindingBase.
 */
public abstract class LoginTopBarBase extends ViewBindingBase {
    // The top bar and its lock icon, which the login screen shows while a login page loads; the
    // binding sets them.
    public ConstraintLayout container;
    public ImageView loadingIndicator;

    public LoginTopBarBase(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }
}
