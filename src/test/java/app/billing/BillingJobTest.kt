package app.billing

import android.widget.TextView
import ads.AdsLifecycleObserver
import app.ads.AdsManager
import app.download.DownloadManager
import app.downloads.ui.QualityBottomSheet
import app.downloads.ui.ShopDialogFragment
import app.loading.HomeFragment
import app.media.MediaInfo
import app.tasks2.PreferenceStore
import com.all.social.video.downloader.R
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.StandInPlayStore
import com.video.downloader.activity.MainActivity
import events.EventTracker
import app.idle
import app.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import services.AppServices
import verifyserver.PurchaseVerificationServer

// Billing from the program's start: the store (StandInPlayStore) holds only what a test puts there
// and the verification server stand-in refuses every purchase whose answer a test did not set.
@RunWith(RobolectricTestRunner::class)
class BillingJobTest {
    private val pkg = RuntimeEnvironment.getApplication().packageName
    /**
     * The answer the tests give for a purchase the server should accept: purchased and not yet
     * acknowledged.
     */
    private val valid = """{"purchaseState":0,"acknowledgementState":0}"""

    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun stop() {
        // One activity a process, as on a device: the app's shared live data would also feed this one's screens.
        controller.pause().stop().destroy()
        // Purchases and answers from one test must not show up in the next.
        StandInPlayStore.reset()
        PurchaseVerificationServer.clearAnswers()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    private fun start(): MainActivity {
        DownloadManager.instance = null
        EventTracker.dailyDownloadCount = 0
        // A premium test leaves ads disabled, so the flag is cleared before each start.
        AdsLifecycleObserver.disabled.set(false)
        PreferenceStore.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_language_code", "en").commit()
        // Only created at first, so the verify URL can be set after onCreate wrote the defaults
        // and before the remaining lifecycle steps run.
        controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // onCreate stored the config defaults; the verification goes to the stand-in on this machine.
        AppServices.getRemoteConfig().configManager.defaultStore.get().json.put("verify_purchase_url", PurchaseVerificationServer.start())
        val activity = controller.start().postCreate(null).resume().visible().get()
        idle(8000)
        assertEquals("FragmentHome", activity.fragmentStack.last())
        return activity
    }

    private fun billing(activity: MainActivity) = activity.viewModel!!

    /** Past the free daily count with a rewarded ad ready, does a pick open the limit popup? */
    private fun limitPopupShown(activity: MainActivity): Boolean {
        // Same setup as the ads tests: past the limit with a rewarded ad ready, the popup appears
        // only when the limit applies.
        EventTracker.dailyDownloadCount = 10
        EventTracker.dailyDownloadTime = System.currentTimeMillis()
        AdsLifecycleObserver.manager.loadRewarded(activity)
        until { AdsLifecycleObserver.manager.isRewardedReady() }
        val media = MediaInfo(key = "77", source = "twitter", videoUrl = "", audioUrl = "", type = "video", qualityLabel = "720p")
        QualityBottomSheet(listOf(media)).show(activity.supportFragmentManager, "BottomSheetDownload")
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload") as QualityBottomSheet
        val list = sheet.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvQuality)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("PopupReachLimitDailyDownload") != null
    }

    /**
     * Premium must agree in four places: the billing view model, the observer's disabled flag, the
     * AdMob manager's flag, and whether the daily limit still applies.
     */
    private fun assertPremium(activity: MainActivity, premium: Boolean) {
        assertEquals(premium, billing(activity).isPremium())
        assertEquals(premium, AdsLifecycleObserver.disabled.get())
        assertEquals(premium, (AdsLifecycleObserver.manager as AdsManager).adsDisabled.get())
        assertEquals(!premium, limitPopupShown(activity))
    }

    private fun sellProducts() {
        // A pricing phase from display price, micros and ISO 8601 period, e.g. 1 990 000 micros
        // for $1.99 and P7D for seven days.
        val phase = { price: String, micros: Long, period: String -> ProductDetails.PricingPhase(price, micros, period) }
        // The yearly offer starts with a free seven-day phase, which the shop shows as its trial.
        StandInPlayStore.addProduct(ProductDetails(BillingManager.SUBS_REMOVE_ADS, "subs", null, listOf(
            ProductDetails.SubscriptionOfferDetails("month", listOf(phase("$1.99", 1_990_000, "P1M"))),
            ProductDetails.SubscriptionOfferDetails("year", listOf(phase("Free", 0, "P7D"), phase("$19.99", 19_990_000, "P1Y"))))))
        // The one-time product, which the shop's separator item shows and buys in the tests below.
        StandInPlayStore.addProduct(ProductDetails("removeads", "inapp", ProductDetails.OneTimePurchaseOfferDetails("$29.99"), null))
    }

    private fun openShop(activity: MainActivity): ShopDialogFragment {
        (activity.supportFragmentManager.findFragmentByTag("FragmentHome") as HomeFragment).binding.ivRemoveAds.performClick()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("DialogShop") as ShopDialogFragment
    }

    @Test
    fun atStartTheAppConnectsAndWithoutAPurchaseStaysFree() {
        val activity = start()
        assertTrue(billing(activity).billingClient.isReady)
        assertPremium(activity, false)
    }

    @Test
    fun theHomeRemoveAdsIconOpensTheShopWithTheStoresProductsAndPrices() {
        sellProducts()
        val shop = openShop(start()).binding
        val price = { item: android.view.View -> item.findViewById<TextView>(R.id.tv_shop_item_price).text.toString() }
        // The monthly plan's price shows in the highlighted item, the one-time product's in the
        // separator item.
        assertEquals("$1.99", price(shop.highlightView))
        assertEquals("$29.99", price(shop.separatorView))
        // The dialog's window is wide enough to lay the offers out, prices included.
        assertTrue(shop.separatorView.findViewById<TextView>(R.id.tv_shop_item_price).width > 0)
        // Both yearly texts come from its two phases: the paid phase's price and the free phase's
        // P7D period.
        assertEquals("then $19.99 a year", shop.backgroundView.findViewById<TextView>(R.id.tv_shop_free_trial_price_yearly).text.toString())
        assertEquals("7 days free", shop.backgroundView.findViewById<TextView>(R.id.tv_shop_free_trial_days).text.toString())
    }

    @Test
    fun aHeldPurchaseTheServerVerifiesMakesTheAppPremiumAtRestore() {
        // Held before the app starts, so the restore at start must find it, verify its token and
        // acknowledge it.
        val purchase = StandInPlayStore.recordPurchase(pkg, "inapp", "removeads")
        PurchaseVerificationServer.setAnswer(purchase.purchaseToken, valid)
        val activity = start()
        // verifyPurchaseTime turns positive once a verification has been made, marking the end of
        // the restore check.
        until { billing(activity).verifyPurchaseTime > 0 }
        idle()
        assertTrue(purchase.isAcknowledged)
        assertPremium(activity, true)
    }

    @Test
    fun aRefusedHeldPurchaseOrACancelledOrFailedFlowLeavesItFreeAndACompletedVerifiedOneMakesItPremium() {
        sellProducts()
        // No answer is set for this token, so the server refuses it and the app stays free.
        StandInPlayStore.recordPurchase(pkg, "subs", BillingManager.SUBS_REMOVE_ADS)
        val activity = start()
        until { billing(activity).verifyPurchaseTime > 0 }
        idle()
        assertFalse(billing(activity).isPremium())

        val shop = openShop(activity).binding
        // Neither a cancelled nor a failed flow may leave a ui event, a progress dialog, premium
        // or disabled ads behind.
        for (code in listOf(BillingResponseCode.USER_CANCELED, BillingResponseCode.ERROR)) {
            shop.separatorView.performClick()
            assertTrue(StandInPlayStore.isPurchaseFlowOpen())
            StandInPlayStore.finishPurchaseFlow(code)
            idle()
            assertEquals("", billing(activity).uiEvent.value)
            assertNull(activity.supportFragmentManager.findFragmentByTag("IndicatorProgressDialog"))
            assertFalse(billing(activity).isPremium())
            assertFalse(AdsLifecycleObserver.disabled.get())
        }

        shop.separatorView.performClick()
        // OK completes the flow and returns the new purchase; its token gets a valid answer, and
        // the loop below waits for the verification.
        PurchaseVerificationServer.setAnswer(StandInPlayStore.finishPurchaseFlow(BillingResponseCode.OK)!!.purchaseToken, valid)
        until { billing(activity).isPremium() }
        idle()
        assertTrue(AdsLifecycleObserver.disabled.get())
    }

    @Test
    fun theShopsProgressDialogGoesOnceTheFlowAndItsVerificationEnd() {
        sellProducts()
        val activity = start()
        openShop(activity)
        // Sets the events a purchase goes through, ending with an empty one, after which the
        // progress dialog must be gone.
        for (event in listOf("purchase", "verify_purchase", "")) {
            billing(activity).uiEvent.value = event
            idle()
        }
        assertNull(activity.supportFragmentManager.findFragmentByTag("IndicatorProgressDialog"))
    }
}
