/*
 * Wraps a MAX banner view sized from a size keyword and relays its own load, display, hide and
 * revenue events. Load results set the loading and loaded flags and are passed to the
 * BannerCallback listener. Hide and revenue events go through that listener cast to
 * BannerListener, whose kind decides whether the owner is treated as AdsManager (kind 0) or as
 * MaxAdsManager (any other kind).
 */
package ads2

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdsManager
import app.ads.BannerListener
import banner.BannerCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import adcore.BaseBannerAd
import limits.AdLimits
import java.util.concurrent.atomic.AtomicBoolean

class BannerAd(context: Context, adUnitId: String, size: String) :
    BaseBannerAd(), MaxAdRevenueListener, MaxAdViewAdListener {

    /**
     * The view is created in init for the given ad unit, and this class registers itself as both
     * its ad listener and its revenue listener.
     */
    val adView: MaxAdView
    var listener: BannerCallback? = null
    val loading = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
    val placement = "default"

    init {

        adView = MaxAdView(adUnitId, context)

        val widthDp: Int
        val heightDp: Int

        // Each known keyword takes its fixed MAX format size through dpToPx, so widthDp and
        // heightDp hold pixel values; for example, "mrec" gives the MREC width and height
        // converted to pixels.
        when (size) {
            "banner" -> {
                widthDp = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.BANNER.size.width)
                heightDp = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.BANNER.size.height)
            }

            "leader" -> {
                widthDp = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.LEADER.size.width)
                heightDp = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.LEADER.size.height)
            }

            "mrec" -> {
                widthDp = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.MREC.size.width)
                heightDp = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.MREC.size.height)
            }

            else -> {
                // Any other keyword, including an unknown one, gives a full-width adaptive banner:
                // the height comes from the adaptive BANNER size, and the SDK is told with the
                // adaptive_banner extra parameter.
                widthDp = ViewGroup.LayoutParams.MATCH_PARENT // Full width
                heightDp = AppLovinSdkUtils.dpToPx(
                    context,
                    MaxAdFormat.BANNER.getAdaptiveSize(widthDp, context).height
                )
                adView.setExtraParameter("adaptive_banner", "true")
            }
        }

        adView.setLayoutParams(FrameLayout.LayoutParams(widthDp, heightDp))
        adView.setListener(this)
        adView.setRevenueListener(this)
    }

    override fun onAdLoaded(ad: MaxAd) {
        // loading is cleared on both success and failure, while loaded reflects only the latest
        // outcome.
        loading.set(false)
        loaded.set(true)
        listener?.onAdLoaded(this)
    }


    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loading.set(false)
        loaded.set(false)
        // A null error message is passed on as an empty string.
        listener?.onAdFailedToLoad(this, error.message ?: "")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        listener?.onAdShown(this)
    }

    override fun onAdHidden(ad: MaxAd) {
        // Returns early when no listener is set; a listener that is not a BannerListener makes the
        // cast throw.
        val banner = (listener ?: return) as BannerListener
        val owner = banner.owner
        when (banner.kind) {
            0 -> {
                owner as AdsManager
                owner.bannerVisibility.value = false
            }

            else -> {
                owner as MaxAdsManager
                owner.bannerVisible.value = false
            }
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        if (listener != null) {
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onAdExpanded(ad: MaxAd) {

    }

    override fun onAdCollapsed(ad: MaxAd) {

    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        val registry = listener ?: return
        val categories = AdRevenueReporter.NETWORK_SOURCES
        val revenue = ad.revenue

        val revenuePrecision = ad.revenuePrecision
        val networkName = ad.networkName
        // Every paid event is reported with the fixed default placement, but only kind 0 also
        // records the value in AdLimits.
        val adRevenue = AdRevenueReporter.reportAdRevenue(
            ad,
            placement,
            revenue,
            revenuePrecision,
            networkName
        )
        when ((registry as BannerListener).kind) {
            0 -> AdLimits.recordRevenue(adRevenue)
            else -> { /* no-op */
            }
        }
    }
}
