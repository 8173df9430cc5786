package app.ads

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads.AdsLifecycleObserver
import ads2.MaxAdsManager
import androidx.work.impl.WorkManagerImpl
import app.config.RemoteConfigHelper
import app.consent.ConsentManager
import app.download.DownloadManager
import app.download.merge.DownloadState
import app.downloads.ui.QualityBottomSheet
import app.downloads.ui.ReachLimitDialogFragment
import app.media.MediaInfo
import app.tasks2.PreferenceStore
import com.all.social.video.downloader.R
import com.google.android.gms.ads.StandInFullScreenAd
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import events.EventTracker
import org.json.JSONObject
import app.idle
import app.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import services.AppServices

// The ads as the app runs them from its start (a returning user, so the splash leads to home), on
// the stand-ins of the ad and consent services.
@RunWith(RobolectricTestRunner::class)
class AdsJobTest {
    /**
     * The config lives in AppServices and outlives each test, which is why stop() empties its
     * remote store.
     */
    private val config = AppServices.getRemoteConfig().configManager

    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun stop() {
        // One activity a process, as on a device: the app's shared live data would also feed this one's screens.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // Puts back watched-to-end, which the rewarded test switches off for its second case.
        StandInFullScreenAd.setWatchedToEnd(true)
        config.remoteStore.put(JSONObject())
        // Android starts the application once a process; each test here starts it again.
        WorkManagerImpl.setDelegate(null)
    }

    private fun start(): ActivityController<MainActivity> {
        // These statics would otherwise carry downloads, counts and consent from one test into the
        // next in the same process.
        DownloadManager.instance = null
        EventTracker.dailyDownloadCount = 0
        ConsentManager.consentInformation.reset()
        ConsentManager.consentPrefs = null
        // Pins the language and turns off Wi-Fi-only downloads before the activity reads its
        // preferences.
        PreferenceStore.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_language_code", "en")
            .putBoolean("pref_download_with_wifi_only", false).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Eight seconds of looper time let the splash run and hand over to home, which the assert
        // checks.
        idle(8000)
        assertEquals("FragmentHome", controller.get().fragmentStack.last())
        return controller
    }

    @Test
    fun atStartConsentIsResolvedAndTheAdMobManagerStartsAndLoadsItsAds() {
        start()
        assertEquals(ConsentStatus.NOT_REQUIRED, ConsentManager.consentInformation.consentStatus)
        assertNotNull(ConsentManager.consentPrefs)
        val manager = AdsLifecycleObserver.manager as AdsManager
        assertTrue(manager.initialized.get())
        assertTrue(manager.isAppOpenAdAvailable())
        assertTrue(manager.isInterstitialReady())
        assertTrue(manager.isRewardedReady())
        // Native ad visibility must exist for at least the home and download-history slots.
        assertTrue(manager.nativeVisibility.value!!.keys.containsAll(listOf("home", "download_history")))
    }

    @Test
    fun anInterstitialShowsOnlyOnceTheDownloadCountAndTheIntervalSinceTheLastOneAllow() {
        val controller = start()
        val manager = AdsLifecycleObserver.manager
        // A one-minute gap between interstitials and a threshold of one completed download, picked
        // up by the refresh below.
        config.defaultStore.get().json.put("interstitial_ads", JSONObject().put("id", "ca-app-pub-3940256099942544/1033173712")
            .put("enable", true).put("interval_show", 60_000).put("interval_show_with_app_open", 0).put("min_download_count", 1).toString())
        RemoteConfigHelper.refresh(false)
        // Zero stands for no interstitial shown yet, so the interval does not hold back the first
        // show.
        AdsLifecycleObserver.interstitialShowTime = 0
        until { manager.isInterstitialReady() }
        var done = 0
        // done counts how often the caller is let go on; idle() lets the posted work run.
        val show = { AdsLifecycleObserver.showInterstitialIfReady(controller.get(), "home") { done++ }; idle() }

        // No download yet: held back, and the caller goes on at once.
        show()
        // With no completed download the threshold of 1 is unmet, so done becomes 1 without a show
        // and the ad stays loaded.
        assertEquals(1, done)
        assertTrue(manager.isInterstitialReady())

        // Shown once a download has completed: the caller goes on once the ad is closed and the app is back.
        VideoDownloaderApplication.instance.downloadManager.onTaskStateChanged(
            MediaInfo(key = "done", source = "twitter", videoUrl = "", audioUrl = "", type = "video"), DownloadState.COMPLETED, null)
        show()
        // done stays at 1 while the ad is up, because the callback waits for it to close.
        assertEquals(1, done)
        assertTrue(AdsLifecycleObserver.interstitialShowTime > 0)
        // Its impression's paid event (the stand-in serves no paid ad) is logged as ad revenue.
        val impression = ShadowLog.getLogsForTag("FA").map { it.msg }.single { it.startsWith("event ad_impression") && "ad_format=INTERSTITIAL" in it }
        for (part in listOf("ad_platform=googleadmob", "ad_unit_name=home", "currency=USD", "value=0.0")) assertTrue(impression, part in impression)
        // Pausing and resuming the activity stands for leaving the ad and returning, which
        // releases the callback and makes done 2.
        controller.pause().resume()
        idle()
        assertEquals(2, done)

        // Within interval_show of the last one: held back although one is loaded again.
        until { manager.isInterstitialReady() }
        // The last show was moments ago, far under 60 000 ms, so this one is held back: done
        // becomes 3 at once and the ad stays ready.
        show()
        assertEquals(3, done)
        assertTrue(manager.isInterstitialReady())
    }

    /**
     * Picks a quality while past the daily limit, expects the limit popup rather than a queued
     * download, then taps its free-download button to play a rewarded ad.
     */
    private fun pickPastTheLimitAndWatchTheAd(activity: MainActivity, key: String) {
        until { AdsLifecycleObserver.manager.isRewardedReady() }
        val media = MediaInfo(key = key, source = "twitter", videoUrl = "", audioUrl = "", type = "video", qualityLabel = "720p")
        QualityBottomSheet(listOf(media)).show(activity.supportFragmentManager, "BottomSheetDownload")
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload") as QualityBottomSheet
        sheet.requireView().findViewById<RecyclerView>(R.id.rvQuality).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val popup = activity.supportFragmentManager.findFragmentByTag("PopupReachLimitDailyDownload") as ReachLimitDialogFragment
        assertFalse(VideoDownloaderApplication.instance.downloadManager.pendingKeys.contains(key))
        popup.dialog!!.findViewById<View>(R.id.btn_free_download).performClick()
        idle(3000)
    }

    @Test
    fun pastTheDailyLimitTheRewardedAdsRewardStartsTheHeldBackDownloadAndAnEarlyCloseStartsNone() {
        val activity = start().get()
        // Ten downloads dated now put today's count past the free limit.
        EventTracker.dailyDownloadCount = 10
        EventTracker.dailyDownloadTime = System.currentTimeMillis()
        val pending = VideoDownloaderApplication.instance.downloadManager.pendingKeys

        pickPastTheLimitAndWatchTheAd(activity, "rewarded")
        assertTrue(pending.contains("rewarded"))

        // Now the ad closes early, so no reward is earned and the second key is never queued.
        StandInFullScreenAd.setWatchedToEnd(false)
        pickPastTheLimitAndWatchTheAd(activity, "closed")
        assertFalse(pending.contains("closed"))
    }

    @Test
    fun aRemoteAdSectionWithANullValueReplacesTheSectionLessThatKey() {
        start()
        // A JSON null for size must drop that key instead of keeping the default's, while the
        // remote id replaces the default's.
        config.remoteStore.put(JSONObject().put("banner_ads", JSONObject().put("id", "remote-banner").put("size", JSONObject.NULL).toString()))
        RemoteConfigHelper.refresh(true)
        val banner = (AdsLifecycleObserver.manager as AdsManager).bannerConfig
        assertEquals("remote-banner", banner["id"])
        assertFalse(banner.containsKey("size"))
    }

    @Test
    fun theMaxMediationInTheRemoteConfigGivesTheMaxManagerAtTheNextStart() {
        // The AdMob start the application made finishes first.
        shadowOf(Looper.getMainLooper()).idle()
        config.remoteStore.put(JSONObject().put("ads_mediation_config", JSONObject().put("mediation", "max").toString()))
        // Clears the WorkManager instance so the second application onCreate can set it up again.
        WorkManagerImpl.setDelegate(null)
        RuntimeEnvironment.getApplication().onCreate()
        idle()
        // The second onCreate reads the mediation value "max" and must pick and start the MAX
        // manager.
        assertTrue((AdsLifecycleObserver.manager as MaxAdsManager).sdkInitialized.get())
    }
}
