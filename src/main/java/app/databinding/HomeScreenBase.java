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

/**
 * Base for the home screen binding, covering the ad and banner frames, two extended FABs, the
 * header icons, the item list and the URL input.
 */
public abstract class HomeScreenBase extends ViewBindingBase {
    public static final int DEFAULT_VALUE = 0;
    public final FrameLayout adLayout;
    public final ExtendedFloatingActionButton btnAddUrl;
    public final ExtendedFloatingActionButton btnGoPro;
    public final FrameLayout bannerContainer;
    public final ImageView ivClose;
    public final ImageView ivDownloads;
    public final ImageView ivHistory;
    public final ImageView ivLogo;
    public final ImageView ivSettings;
    public final RelativeLayout rootLayout;
    public final RecyclerView rvItems;
    public final TextView tvTitle;
    public final URLInputView urlInputView;

    /**
     * The parameter order differs from the field order: rootLayout is second and urlInputView is
     * last, so positional arguments must follow this list.
     */
    public HomeScreenBase(Object _bindingComponent, View _root, FrameLayout adLayout, RelativeLayout rootLayout, TextView tvTitle, ExtendedFloatingActionButton btnGoPro, ExtendedFloatingActionButton btnAddUrl, ImageView ivLogo, ImageView ivSettings, ImageView ivHistory, ImageView ivDownloads, ImageView ivClose, RecyclerView rvItems, FrameLayout bannerContainer, URLInputView urlInputView) {
        super(_root, 0, _bindingComponent);
        this.adLayout = adLayout;
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
        this.btnGoPro = btnGoPro;
        this.btnAddUrl = btnAddUrl;
        this.ivLogo = ivLogo;
        this.ivSettings = ivSettings;
        this.ivHistory = ivHistory;
        this.ivDownloads = ivDownloads;
        this.ivClose = ivClose;
        this.rvItems = rvItems;
        this.bannerContainer = bannerContainer;
        this.urlInputView = urlInputView;
    }

    /**
     * Inflates the fragment_home layout and binds it.
     */
    public static HomeScreenBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (HomeScreenBase) ViewBindingBase.inflate(inflater, R.layout.fragment_home, parent, attachToParent, null);
    }

    /** The home screen's names for the banner frame, tutorial mask, link input and list. */
    public FrameLayout getAdContainer() {
        return adLayout;
    }

    public FrameLayout getTutorialOverlay() {
        return bannerContainer;
    }

    public URLInputView getUrlInput() {
        return urlInputView;
    }

    public RecyclerView getRvList() {
        return rvItems;
    }
}
