/*
 * Handles the lifecycle of a shown app-open ad for AdsManager. When the ad appears, it drops the
 * manager's ad reference, marks the ad as showing, saves the content container's visibility into
 * the shared ref and hides the container. Dismissal clears the showing flag, starts loading the
 * next ad and restores the saved visibility. A failed show only resets state and reloads, without
 * running either preference action.
 */
package app.ads

import android.content.Context
import ads.PrefsWriteAction
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.video.downloader.activity.MainActivity
import adview.MainActivityAd
import kotlin.jvm.internal.Ref

internal class AppOpenContentCallback(
    private val manager: AdsManager,
    private val context: Context,
    private val ref: Ref.ObjectRef<Any?>
) : FullScreenContentCallback() {
    private val onShown: Function0<*>? = PrefsWriteAction.SAVE_ENTER_COUNT
    private val onDismissed: Function0<*>? = PrefsWriteAction.SAVE_OPEN_TIME

    override fun onAdDismissedFullScreenContent() {
        manager.appOpenAd = null
        manager.appOpenShowing = false
        manager.loadAppOpenAd(context)
        // Restore the container visibility saved when the ad was shown
        if (ref.element != null) {
            val activity = manager.hostActivity
            if (activity is MainActivityAd) {
                (activity as MainActivity).contentContainer?.setVisibility((ref.element as Int))
            }
        }
        onDismissed?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.appOpenAd = null
        manager.appOpenShowing = false
        manager.loadAppOpenAd(context)
    }

    override fun onAdShowedFullScreenContent() {
        // The ad reference is cleared as soon as the ad shows. A new ad is requested only after
        // dismissal or after a failed show.
        manager.appOpenAd = null
        manager.appOpenShowing = true
        val activity = manager.hostActivity
        var visibility: Int? = null
        if (activity is MainActivityAd) {
            val container = (activity as MainActivity).contentContainer
            visibility = container?.getVisibility()
            ref.element = visibility
            // Hides the container (View.GONE) while the ad is on screen. The value saved in ref
            // lets dismissal put the previous visibility back.
            container?.setVisibility(8)
        }
        onShown?.invoke()
    }
}
