/*
 * Forwards each paid-revenue event to MaxAdsManager.reportAdRevenue with the ad's revenue,
 * precision and network name, tagged with the placement given at construction instead of a fixed
 * one.
 */
package ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

class PlacementRevenueListener(
    private val owner: MaxAdsManager,
    private val placement: String
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        val revenue = ad.revenue

        val revenuePrecision = ad.revenuePrecision
        val networkName = ad.networkName
        MaxAdsManager.reportAdRevenue(
            ad,
            placement,
            revenue,
            revenuePrecision,
            networkName
        )
    }
}
