/*
 * Forwards each paid-revenue event, with its revenue, precision and network name, to
 * MaxAdsManager.reportAdRevenue under the fixed placement "default".
 */
package ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

class DefaultRevenueListener(private val owner: MaxAdsManager) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        val revenue = ad.revenue

        val revenuePrecision = ad.revenuePrecision
        val networkName = ad.networkName
        MaxAdsManager.reportAdRevenue(
            ad,
            "default",
            revenue,
            revenuePrecision,
            networkName
        )
    }
}
