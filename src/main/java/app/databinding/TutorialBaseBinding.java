/*
 * Abstract base for the tutorial screen holding a skip button, an action button, a dots indicator
 * and a ViewPager2, all final. The static inflate builds fragment_tutorial through ViewBindingBase
 * and casts the result to this type. That cast throws ClassCastException if the layout is bound to
 * any other class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

public abstract class TutorialBaseBinding extends ViewBindingBase {

    public static final int LOCAL_FIELD_COUNT;

    public final AppCompatTextView skipButton;
    public final AppCompatTextView actionButton;
    public final DotsIndicator dotsIndicator;
    public final ViewPager2 pager;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Parameter order is skip, action, indicator, pager, and subclasses must pass views in this
     * order rather than by slot number.
     */
    public TutorialBaseBinding(Object component, View view, AppCompatTextView skipButton, AppCompatTextView actionButton, DotsIndicator dotsIndicator, ViewPager2 pager) {
        super(view, 0, component);
        this.skipButton = skipButton;
        this.actionButton = actionButton;
        this.dotsIndicator = dotsIndicator;
        this.pager = pager;
    }

    /**
     * Inflates the fragment_tutorial layout and binds it.
     */
    public static TutorialBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (TutorialBaseBinding) ViewBindingBase.inflate(inflater, R.layout.fragment_tutorial, parent, attachToParent, null);
    }

    /** The tutorial screen's name for the pager. */
    public ViewPager2 getVpTutorial() {
        return pager;
    }
}
