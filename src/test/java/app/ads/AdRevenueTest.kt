package app.ads

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.interstitial.InterstitialAd
import events.PlacementPaidListener
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdRevenueTest {
    @Test
    fun paidEventOfAnInterstitialIsReportedAsAdRevenue() {
        val holder = InterstitialAdHolder("ca-app-pub-3940256099942544/1033173712")
        InterstitialAd.load(ApplicationProvider.getApplicationContext(), holder.adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback2(holder, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val ad = holder.ad!!
        holder.tracker = PaidEventListener(0)
        ad.setOnPaidEventListener(PlacementPaidListener(2, holder, "home"))

        ad.onPaidEventListener.onPaidEvent(AdValue(AdValue.PrecisionType.PRECISE, "USD", 2500))

        val event = ShadowLog.getLogsForTag("FA").map { it.msg }.single { it.startsWith("event ad_impression") }
        for (part in listOf("ad_platform=googleadmob", "ad_source=admob", "ad_format=INTERSTITIAL", "ad_unit_name=home", "currency=USD", "value=0.0025")) {
            assertTrue(event, event.contains(part))
        }
    }
}
