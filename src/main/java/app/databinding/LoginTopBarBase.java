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
    public final ConstraintLayout container;
    public final ImageView loadingIndicator;

    public LoginTopBarBase(View _root, int _localFieldCount, Object _bindingComponent, ConstraintLayout container, ImageView loadingIndicator) {
        super(_root, _localFieldCount, _bindingComponent);
        this.container = container;
        this.loadingIndicator = loadingIndicator;
    }
}
