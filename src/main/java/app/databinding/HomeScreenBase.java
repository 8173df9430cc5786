/*
 * Gathers the home screen's views, from the banner ad frame and the two extended action buttons to
 * the list and the URL input, into final fields that a binding fills once through the constructor.
 * The static inflate builds such a binding from the fragment_home layout, optionally inside a
 * parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.video.downloader.view.URLInputView;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

public abstract class HomeScreenBase extends ViewBindingBase {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Every view field is final, so a subclass must hand all thirteen views to the constructor;
     * there is no later setter.
     */
    public final FrameLayout bannerAdLayout;
    public final ExtendedFloatingActionButton fabPasteLink;
    public final ExtendedFloatingActionButton fabDownload;
    public final FrameLayout tutorialMaskBg;
    public final ImageView ivTutorial;
    public final ImageView ivSettings;
    public final ImageView ivRemoveAds;
    public final ImageView ivDownload;
    public final ImageView ivLoginFbStatus;
    public final RelativeLayout downloadBadgeLayout;
    public final RecyclerView rvList;
    public final TextView downloadBadgeText;
    public final URLInputView urlInputView;

    /**
     * The parameter order differs from the field order: downloadBadgeLayout is second and urlInputView is
     * last, so positional arguments must follow this list.
     */
    public HomeScreenBase(Object _bindingComponent, View _root, FrameLayout bannerAdLayout, RelativeLayout downloadBadgeLayout, TextView downloadBadgeText, ExtendedFloatingActionButton fabDownload, ExtendedFloatingActionButton fabPasteLink, ImageView ivDownload, ImageView ivLoginFbStatus, ImageView ivRemoveAds, ImageView ivSettings, ImageView ivTutorial, RecyclerView rvList, FrameLayout tutorialMaskBg, URLInputView urlInputView) {
        // Passes 0 as the second ViewBindingBase argument, as the other screen bases in this
        // package do apart from LoginActivityBase.
        super(_root, 0, _bindingComponent);
        this.bannerAdLayout = bannerAdLayout;
        this.downloadBadgeLayout = downloadBadgeLayout;
        this.downloadBadgeText = downloadBadgeText;
        this.fabDownload = fabDownload;
        this.fabPasteLink = fabPasteLink;
        this.ivDownload = ivDownload;
        this.ivLoginFbStatus = ivLoginFbStatus;
        this.ivRemoveAds = ivRemoveAds;
        this.ivSettings = ivSettings;
        this.ivTutorial = ivTutorial;
        this.rvList = rvList;
        this.tutorialMaskBg = tutorialMaskBg;
        this.urlInputView = urlInputView;
    }

    /**
     * Inflates the fragment_home layout and binds it.
     */
    public static HomeScreenBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent go straight to ViewBindingBase.inflate together with
        // fragment_home. The result is cast to HomeScreenBase, so any other binding type for that
        // layout would throw ClassCastException here.
        return (HomeScreenBase) ViewBindingBase.inflate(inflater, R.layout.fragment_home, parent, attachToParent, null);
    }
}
