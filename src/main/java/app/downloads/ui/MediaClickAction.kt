/*
 * Decides what happens after a quality is picked or a rename finishes. For a pick, an item that is
 * already downloaded opens in the player. Otherwise the code checks the network and resets and
 * enforces a per-day download count. It then starts the download through MainActivity, or starts
 * it along with an interstitial when no rewarded ad is ready, or shows the reach-limit dialog. The
 * daily count and its time live in EventTracker and are mirrored into AdLimits.preferences, so
 * both must change together. With no network, an alert is shown and a failed-download event is
 * logged.
 */
package app.downloads.ui

import android.os.Bundle
import android.view.View
import ads.AdsLifecycleObserver
import analytics.FirebaseAnalyticsHelper
import app.config.RemoteConfigHelper
import app.facebook.media.AppContainer
import app.loading.DialogClickHandler
import app.loading.HomeFragment
import analytics.appsflyer.AnalyticsLogger
import app.media.MediaInfo
import limits.AdLimits
import events.EventTracker
import app.util.NetworkUtils
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogBuilder
import java.util.TimeZone

/**
 * Handler shared by two callbacks: caseId 0 handles a quality pick from QualityBottomSheet (second is
 * the MediaInfo); any other value handles a RenameDialog result (first is the MediaInfo, or second is an
 * error text).
 */
class MediaClickAction(
    private val caseId: Int,
    private val owner: Any,
    private val extra: Any
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (caseId) {
            0 -> {
                val mediaInfo = second as MediaInfo
                val sheet = owner as QualityBottomSheet
                // A completed item plays from its local URI instead of being downloaded again, and
                // the sheet is dismissed first.
                if (mediaInfo.isCompleted) {
                    sheet.dismiss()
                    val context = sheet.requireContext()
                    AppContainer.launchPlayer(context, mediaInfo, mediaInfo.localUri)
                } else {
                    // The sheet may already be detached when the pick arrives, and the require
                    // calls below would throw in that case.
                    if (sheet.context == null || sheet.activity == null) return
                    if (sheet.fromTutorial) {
                        // Analytics failures are swallowed so that the tutorial download still
                        // goes ahead.
                        try {
                            FirebaseAnalyticsHelper.getInstance().analytics.logEvent("start_tut_download", null)
                        } catch (ignored: Throwable) {
                        }
                        AnalyticsLogger.logEvent("start_tut_download", null)
                        try {
                            // Hides the home mask during the tutorial; a missing or different
                            // fragment is ignored.
                            val home = sheet.parentFragmentManager.findFragmentByTag("FragmentHome")
                            if (home is HomeFragment) {
                                home.binding.tutorialMaskBg.setVisibility(View.GONE)
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                    val ctx = sheet.requireContext()
                    if (NetworkUtils.isConnected(ctx)) {
                        // Starts true only when an activity is attached, and the daily limit can
                        // turn it off only while the view model reports not ready. A null view
                        // model skips the limit check, so the download is allowed.
                        var canDownloadByClick = false
                        if (sheet.activity != null) {
                            canDownloadByClick = true
                            val activity = sheet.requireActivity() as MainActivity
                            val viewModel = activity.viewModel
                            if (viewModel != null && !viewModel.isReady()) {
                                //Check limit download count
                                val now: Long = System.currentTimeMillis()
                                val tz = TimeZone.getDefault()
                                val offset = tz.rawOffset.toLong()
                                // Compares local day numbers by adding the zone's raw offset
                                // before dividing by 86,400,000 ms. With an offset of +7h, 23:00
                                // UTC already counts as the next local day. A positive difference
                                // means a new day, so the count restarts at 0 and the time is
                                // stamped now.
                                if (((now + offset) / 86400000L).toInt() - ((EventTracker.dailyDownloadTime + offset) / 86400000L).toInt() > 0) {
                                    EventTracker.dailyDownloadCount = 0L
                                    EventTracker.dailyDownloadTime = System.currentTimeMillis()
                                    // Both values are saved so the reset lasts past a restart, and
                                    // each edit is applied asynchronously.
                                    AdLimits.preferences.edit()
                                        .putLong("daily_download_count", EventTracker.dailyDownloadCount)
                                        .apply()
                                    AdLimits.preferences.edit()
                                        .putLong("daily_download_time", EventTracker.dailyDownloadTime)
                                        .apply()
                                }

                                val freeDailyDownload = RemoteConfigHelper.getLong("free_daily_download")
                                // The limit is reached when the count equals or exceeds the remote
                                // value. With free_daily_download 3 and a count of 3, the click is
                                // blocked, and a remote value of 0 blocks every such click.
                                if(freeDailyDownload <= EventTracker.dailyDownloadCount) {
                                    canDownloadByClick = false
                                }
                            }
                        }

                        // The normal path passes true to downloadMedia, while the no-ad fallback
                        // below passes false.
                        if (canDownloadByClick) {
                            if (sheet.context != null && sheet.activity != null) {
                                val mainActivity = sheet.requireActivity() as MainActivity
                                mainActivity.downloadMedia(mediaInfo, true)
                            }
                        } else {
                            if (sheet.activity != null) {
                                // If no ads are available.
                                if (!AdsLifecycleObserver.manager.isRewardedReady() && !AdsLifecycleObserver.manager.isRewardedInterstitialReady()) {
                                    //Track event.
                                    val params = Bundle()
                                    params.putString("placement", "reach_daily_limit")
                                    try {
                                        FirebaseAnalyticsHelper.getInstance().analytics.logEvent("no_rewarded_available", params)
                                    } catch (ignored: Throwable) {}
                                    // With no rewarded ad to offer, the download still starts, and
                                    // an interstitial is shown if one is ready, with a do-nothing
                                    // completion callback.
                                    if (sheet.activity is MainActivity) {
                                        val activity = sheet.requireActivity() as MainActivity
                                        activity.downloadMedia(mediaInfo, false)

                                        AdsLifecycleObserver.showInterstitialIfReady(
                                            activity,
                                            "reach_daily_limit",
                                            NoOpUnitFunction.instance
                                        )
                                    }
                                    // Returning here keeps the reach-limit dialog from also
                                    // appearing.
                                    return
                                }

                                val activity = sheet.requireActivity()
                                // Otherwise the reach-limit dialog opens for this media under a
                                // fixed tag in the activity's fragment manager.
                                ReachLimitDialogFragment(mediaInfo).show(
                                    activity.supportFragmentManager,
                                    "PopupReachLimitDailyDownload"
                                )
                            }
                        }
                    } else {
                        // With no network, a cancelable alert with an OK button is shown and the
                        // screen is logged. A failed-download event then records the media key,
                        // the source and the no-network reason.
                        val builder = DialogBuilder(ctx)
                        builder.setTitle(R.string.no_internet_title)
                        val message = ctx.getString(R.string.no_internet_msg)
                        builder.params.message = message
                        builder.setPositiveButton(R.string.ok_button_label, DialogClickHandler(3))
                            .params.cancelable = true
                        builder.create().show()

                        AdLimits.logScreen("NoInternetConnectionDialog")
                        EventTracker.logMediaEvent("download_link_failed", mediaInfo.key, mediaInfo.source, "error_no_network")
                    }
                }
            }
            else -> {
                // Rename result: a non-null MediaInfo confirms and closes the dialog; null means
                // error holds the error to show.
                val renamed = first as MediaInfo?
                val error = second as String?
                if (renamed != null) {
                    (owner as AlertDialog).dismiss()
                    (extra as RenameDialog).onConfirm?.invoke(renamed)
                } else {
                    (extra as RenameDialog).errorText.postValue(error)
                }
            }
        }
    }
}
