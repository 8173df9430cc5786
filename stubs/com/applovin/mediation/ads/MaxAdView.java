// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members
// this app calls; loads and shows complete on the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StandInMaxAd;
import java.util.HashMap;
import java.util.Map;

/**
 * A banner is a plain view that reads "Ad". A load fills it on the main looper; it reports
 * displayed and its revenue (none) once the loaded banner is on screen (attached to a window).
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private boolean displayPending;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getAdFormat() {
        return MaxAdFormat.BANNER;
    }

    /**
     * Stored but never read: unlike the MAX SDK, where extra parameters change how a banner loads,
     * no key set here has any effect.
     */
    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public MaxAdRevenueListener getRevenueListener() {
        return revenueListener;
    }

    public boolean isAutoRefreshing() {
        return autoRefresh;
    }

    public void loadAd() {
        StandInMaxFullscreenAd.MAIN.post(() -> {
            if (destroyed) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, StandInMaxFullscreenAd.error(-5001, "Invalid ad unit id"));
                return;
            }
            loaded = new StandInMaxAd(getAdFormat(), adUnitId, null);
            if (listener != null) listener.onAdLoaded(loaded);
            displayPending = true;
            if (isAttachedToWindow()) reportDisplayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (displayPending) StandInMaxFullscreenAd.MAIN.post(this::reportDisplayed);
    }

    private void reportDisplayed() {
        if (!displayPending || destroyed) return;
        displayPending = false;
        if (listener != null) listener.onAdDisplayed(loaded);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(loaded);
    }

    /**
     * This only flips the flag, and this stub never reloads a banner, whereas a MAX banner
     * refreshes itself while auto-refresh is on.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        destroyed = true;
        displayPending = false;
    }
}
