// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: only
// the members this app calls; loads and shows complete on the main looper.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * What the stand-in's app-open, interstitial and rewarded ads share: a load always fills unless the
 * ad unit id is empty, and an ad shows once, reporting shown, impression, its paid event (worth
 * nothing: the stand-in serves no paid ad), the reward (rewarded formats) and then dismissed.
 */
public abstract class StandInFullScreenAd {
    public static final String DOMAIN = "com.google.android.gms.ads";
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Fixed amount and type; the real SDK takes them from the ad unit's settings.
     */
    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    };

    // A rewarded ad is watched to its end, which earns the reward, unless a test closes it early.
    private static boolean watchedToEnd = true;

    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void setWatchedToEnd(boolean watched) {
        watchedToEnd = watched;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    protected static <T extends StandInFullScreenAd> void deliver(T ad, AdLoadCallback<T> callback) {
        MAIN.post(() -> {
            String id = ad.getAdUnitId();
            if (id == null || id.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID.", DOMAIN));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /**
     * The activity is ignored; the real SDK opens its ad screen from it.
     */
    protected void showOnce(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", DOMAIN));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdValue.NOTHING);
            if (rewardListener != null && watchedToEnd) rewardListener.onUserEarnedReward(REWARD);
            // The user closes the ad on a later turn of the looper.
            MAIN.post(() -> {
                FullScreenContentCallback current = fullScreenContentCallback;
                if (current != null) current.onAdDismissedFullScreenContent();
            });
        });
    }
}
