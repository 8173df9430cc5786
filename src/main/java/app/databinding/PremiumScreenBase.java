/*
 * Holds twelve views of the premium screen as final fields that a binding fills through the
 * constructor: four frames, a content layout, an icon, three plain views and three text views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingBase;

public abstract class PremiumScreenBase extends ViewBindingBase {
    public static final int DEFAULT_VALUE = 0;
    public final View backgroundView;
    public final FrameLayout frameFour;
    public final FrameLayout frameOne;
    public final FrameLayout frameThree;
    public final FrameLayout frameTwo;
    public final View highlightView;
    public final ImageView iconView;
    public final ConstraintLayout contentLayout;
    public final View separatorView;
    public final TextView subtitleView;
    public final TextView termsView;
    public final TextView titleView;

    /**
     * The parameter order differs from the field order. It starts with iconView, then the three
     * plain views around contentLayout, then the frames one to four, then the three text views;
     * the last parameter, termsTextView, goes to termsView.
     */
    public PremiumScreenBase(
            Object component,
            View root,
            ImageView iconView,
            View backgroundView,
            View separatorView,
            ConstraintLayout contentLayout,
            View highlightView,
            FrameLayout frameOne,
            FrameLayout frameTwo,
            FrameLayout frameThree,
            FrameLayout frameFour,
            TextView titleView,
            TextView subtitleView,
            TextView termsTextView) {
        super(root, 0, component);
        this.iconView = iconView;
        this.backgroundView = backgroundView;
        this.separatorView = separatorView;
        this.contentLayout = contentLayout;
        this.highlightView = highlightView;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.termsView = termsTextView;
    }
}
