/*
 * Holds the login activity's views, including a nested top bar binding and a wrapper around a view
 * stub, plus a click handler variable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingBase;

import binding.IncludedLayoutBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class LoginActivityBase extends ViewBindingBase {
    public final ConstraintLayout container;
    public final MaterialProgressBar progressBar;
    public final ImageView logoImage;
    /**
     * Wraps the stub from slot 3 of the login binding; LoginActivityBinding checks the wrapper's
     * binding field for null before using it.
     */
    public final IncludedLayoutBinding includedLayout;
    public final LoginTopBarBase loginTopBar;
    // The layout's handler variable: the activity, which handles the close button.
    public View.OnClickListener handler;

    public LoginActivityBase(Object _bindingComponent, View _root, ImageView logoImage, ConstraintLayout container, LoginTopBarBase loginTopBar, MaterialProgressBar progressBar, IncludedLayoutBinding includedLayout) {
        // Passes 1 as the second ViewBindingBase argument, where the other bases in this package
        // pass 0.
        super(_root, 1, _bindingComponent);
        this.logoImage = logoImage;
        this.container = container;
        this.loginTopBar = loginTopBar;
        this.progressBar = progressBar;
        this.includedLayout = includedLayout;
    }
}
