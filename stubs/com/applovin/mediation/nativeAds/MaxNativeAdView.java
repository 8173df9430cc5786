// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members
// this app calls; loads and shows complete on the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Inflates the binder's layout as its main view; a loaded ad fills the title view. */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;
    private final View mainView;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        mainView = LayoutInflater.from(context).inflate(binder.layoutResourceId, this, false);
        addView(mainView);
    }

    public View getMainView() {
        return mainView;
    }

    public TextView getTitleTextView() {
        return binder.titleTextViewId == 0 ? null : mainView.findViewById(binder.titleTextViewId);
    }

    /**
     * This fills only the title, while MAX also fills the body, icon, media and call-to-action
     * views.
     */
    void render(MaxNativeAd ad) {
        TextView title = getTitleTextView();
        if (title != null) title.setText(ad.getTitle());
    }
}
