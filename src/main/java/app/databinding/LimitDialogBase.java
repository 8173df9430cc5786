package app.databinding;

import android.view.LayoutInflater;
import com.all.social.video.downloader.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewBindingBase;

/**
 * Holds five views of the daily limit dialog layout in final fields, and offers an inflate that
 * builds the binding without a parent.
 */
public abstract class LimitDialogBase extends ViewBindingBase {
    public static final int DEFAULT_VALUE = 0;
    public final View divider;
    public final ImageView icon;
    public final LinearLayout leftContainer;
    public final TextView label;
    public final LinearLayout rightContainer;

    /**
     * rightContainer comes before label among the parameters, although label is declared first
     * among the fields, so positional callers must follow this order.
     */
    public LimitDialogBase(Object _bindingComponent, View _root, View divider, ImageView icon, LinearLayout leftContainer, LinearLayout rightContainer, TextView label) {
        super(_root, 0, _bindingComponent);
        this.divider = divider;
        this.icon = icon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.label = label;
    }

    /** Inflates the daily limit dialog's layout and binds it. */
    public static LimitDialogBase inflate(LayoutInflater inflater) {
        // With a null parent and false, the root is attached nowhere and the caller places it.
        return (LimitDialogBase) ViewBindingBase.inflate(inflater, R.layout.dialog_reach_limit, null, false, null);
    }
}
