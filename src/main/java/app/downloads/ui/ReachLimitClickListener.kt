/*
 * Handles the daily-limit dialog's buttons by mode. Close dismisses, shop passes the media to
 * MainActivity's shop handler, and any other mode tries to unlock the download through an ad. A
 * rewarded ad is preferred, then an interstitial; with neither, an analytics event is logged and
 * the download starts directly. Each ad path ends in a ReachLimitCallback that starts the
 * download.
 */
package app.downloads.ui

import android.view.View
import com.video.downloader.activity.MainActivity
import ads.AdsLifecycleObserver
import listeners.RewardListener
import analytics.FirebaseAnalyticsHelper
import android.os.Bundle

class ReachLimitClickListener(
    private val dialog: ReachLimitDialogFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            ReachLimitDialogFragment.CLOSE -> {
                dialog.dismiss()
            }

            ReachLimitDialogFragment.SHOP -> {
                dialog.dismiss()
                // Checking activity first means requireActivity cannot throw on the next line.
                if (dialog.activity is MainActivity) {
                    (dialog.requireActivity() as MainActivity).handleShopRequest(dialog.mediaInfo)
                }
            }

            else -> {
                // If the host is not MainActivity, the tap does nothing and the dialog stays open.
                if (dialog.activity is MainActivity) {
                    val activity = dialog.requireActivity() as MainActivity
                    val adManager = AdsLifecycleObserver.instance.manager

                    if (adManager.isRewardedAvailable()) {
                        // The dialog is dismissed before the ad; the callback still reads
                        // mediaInfo from the fragment's arguments afterwards.
                        dialog.dismiss()
                        val callback = ReachLimitCallback(activity, dialog, ReachLimitCallback.WATCH_ADS)
                        // Checked again before showing; without an ad the download starts directly
                        if (adManager.isRewardedAvailable()) {
                            adManager.showRewardedWithLoadingDialog(activity, RewardListener(callback, 1))
                        } else {
                            callback.invoke()
                        }
                    } else if (adManager.isInterstitialReady()) {
                        dialog.dismiss()
                        val callback = ReachLimitCallback(activity, dialog, ReachLimitCallback.WATCH_INTERSTITIAL_AD)
                        // Checked again before showing; without an ad the download starts directly
                        if (adManager.isInterstitialReady()) {
                            adManager.showInterstitialWithLoadingDialog(activity, RewardListener(callback, 2))
                        } else {
                            callback.invoke()
                        }
                    } else {
                        // No ad available: download without one
                        dialog.dismiss()
                        val params = Bundle()
                        params.putString("placement", "reach_daily_limit")
                        // Analytics failures are swallowed so the download below still starts.
                        try {
                            FirebaseAnalyticsHelper.analytics.logEvent("no_rewarded_available", params)
                        } catch (_: Throwable) {
                        }
                        // mediaInfo!! throws when the dialog was built without media.
                        activity.downloadMedia(dialog.mediaInfo!!, false)
                    }
                }
            }
        }
    }

}
