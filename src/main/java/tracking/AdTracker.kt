package tracking

import app.revenue.AdRevenue

/** Told the revenue of a paid event of the ad it is attached to. */
interface AdTracker {
    fun onPaidEvent(ad: Any, adValue: AdRevenue)

    /**
     * Only forwards to onPaidEvent, which is the method implementations provide.
     */
    fun trackRevenue(ad: Any, adValue: AdRevenue) = onPaidEvent(ad, adValue)
}
