/*
 * Holds six views of the main list screen in final fields that a binding fills once through the
 * constructor: a banner ad frame, back, more, remove-ads and tutorial icons, and a RecyclerView.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingBase;

public abstract class MainScreenBase extends ViewBindingBase {
    public static final int DEFAULT_VALUE = 0;
    public final FrameLayout bannerAdLayout;
    public final ImageView ivBack;
    public final AppCompatImageView ivMore;
    public final ImageView ivRemoveAds;
    public final ImageView ivTutorial;
    public final RecyclerView rvList;

    /**
     * The parameters follow the field order, so a binding passes its slots in that order.
     */
    public MainScreenBase(Object _bindingComponent, View _root, FrameLayout bannerAdLayout, ImageView ivBack, AppCompatImageView ivMore, ImageView ivRemoveAds, ImageView ivTutorial, RecyclerView rvList) {
        super(_root, 0, _bindingComponent);
        this.bannerAdLayout = bannerAdLayout;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.ivRemoveAds = ivRemoveAds;
        this.ivTutorial = ivTutorial;
        this.rvList = rvList;
    }
}
