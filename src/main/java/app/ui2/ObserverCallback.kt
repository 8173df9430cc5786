/*
 * A single Observer class whose kind picks the reaction. Kind 0 updates ad state and resumes a
 * pending download; kinds 1 and 2 show or hide the remove-ads icon; kind 3 moves the download
 * button and the list padding above a banner; any other kind dismisses the shop dialog. target,
 * extra and value are cast for the chosen kind, so a mismatched pair throws ClassCastException.
 */
package app.ui2

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import ads.AdsLifecycleObserver
import app.billing.BillingManager
import app.downloads.ui.ShopDialogFragment
import app.loading.DownloadedHistoryFragment
import app.loading.HomeFragment
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import com.video.downloader.adapter.DownloadMediaInfoTaskAdapter

class ObserverCallback(val kind: Int, val target: Any?, val extra: Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> { //bill activity
                val bill = target as BillingManager
                val activity = extra as MainActivity

                (value as ArrayList<String>)

                AdsLifecycleObserver.instance
                // disabled mirrors isReady on every change. Ads are disabled and cleared only when
                // billing is ready, so a not-ready result leaves existing ads as they are.
                val ready = bill.isReady()
                AdsLifecycleObserver.disabled.set(ready)
                if(ready) {
                    AdsLifecycleObserver.manager.disableAds()
                    AdsLifecycleObserver.manager.clearAds()
                }

                if (bill.isReady()) {
                    // pendingMedia is downloaded once and then cleared, so a later change does not
                    // start it again.
                    activity.pendingMedia?.let {
                        activity.downloadMedia(it, false)
                        activity.pendingMedia = null
                    }
                }
            }
            1 -> { // downloadhistory
                (target as BillingManager)
                DownloadedHistoryFragment
                (extra as DownloadedHistoryFragment)
                (value as ArrayList<String>)
                // The icon is hidden while billing is ready and shown otherwise, and this is
                // rechecked on every change.
                if (target.isReady()) {
                    extra.binding.ivRemoveAds.visibility = View.GONE
                } else {
                    extra.binding.ivRemoveAds.visibility = View.VISIBLE
                }
            }
            2 -> { // bill home
                (target as BillingManager)
                HomeFragment
                (extra as HomeFragment)
                (value as ArrayList<String>)
                // Applies the same rule as kind 1, this time to the home fragment's icon.
                if (target.isReady()) {
                    extra.binding.ivRemoveAds.visibility = View.GONE
                } else {
                    extra.binding.ivRemoveAds.visibility = View.VISIBLE
                }
            }
            3 -> {//home fragment
                var target = (target as HomeFragment)
                var extra = (extra as DownloadMediaInfoTaskAdapter)
                var value = (value as Boolean)

                // Starts from the fab_margin_bottom dimension; when the value is false, this
                // margin stays unchanged.
                var bottomMargin = target.resources.getDimensionPixelSize(R.dimen.fab_margin_bottom)
                // When true, the margin grows to 16dp plus getBannerHeight if that sum is larger. For
                // example, densityDpi 480 gives 16 × 3 = 48 px.
                if (value) {
                    val windowManager = target.requireContext()
                        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val displayMetrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val desiredDistanceDp = 16
                    val desiredDistancePx =
                        (desiredDistanceDp * (displayMetrics.densityDpi / 160f)).toInt()

                    val adstatus = AdsLifecycleObserver.instance
                    // Only a larger sum replaces the dimension, so the margin never drops below
                    // fab_margin_bottom.
                    if (desiredDistancePx + adstatus.getBannerHeight(target.requireContext()) > bottomMargin) {
                        bottomMargin = desiredDistancePx + adstatus.getBannerHeight(target.requireContext())
                    }
                }
                var layoutParams = target.binding.fabDownload.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = bottomMargin
                // The bottom padding is the margin plus the button's current height, which reads 0
                // before the button has been laid out.
                target.binding.rvList.setPadding(
                    target.binding.rvList.paddingLeft,
                    target.binding.rvList.paddingTop,
                    target.binding.rvList.paddingRight,
                    bottomMargin + target.binding.fabDownload.height
                )
            }
            else -> { // shop dialog
                (target as BillingManager)
                ShopDialogFragment
                (extra as ShopDialogFragment)
                (value as ArrayList<String>)
                // Every kind other than 0 to 3 lands here. The dialog is dismissed only once
                // billing is ready; otherwise it stays open.
                if (target.isReady()) {
                    extra.dismiss()
                }
            }
        }
    }
}
