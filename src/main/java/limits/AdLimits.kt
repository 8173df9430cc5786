package limits

import android.content.SharedPreferences
import android.os.Bundle
import analytics.FirebaseAnalyticsHelper
import app.revenue.AdRevenue
import app.revenue.AdRevenueSink

/**
 * The app's usage counters, kept in the "app_analytics" preferences that the application opens at
 * start; the screen and event logging the screens call; the ads' revenue reports.
 */
object AdLimits {
    /**
     * Calling get before the application assigns this throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    // Stored under "app_open_count", "last_ask_rating_time" and "prev_app_version_code".
    var appOpenCount: Long = 0
    var lastAskReviewTime: Long = 0
    /**
     * Another name for lastAskReviewTime, so writing either changes both.
     */
    var lastAskRatingTime: Long by ::lastAskReviewTime
    var prevAppVersionCode: Int = 0

    // The app-open count as the ad gates read it: app open ads (count) and interstitials
    // (enterCountLimit) wait until the app was opened more often than the ad config's minimum.
    val count: Long get() = appOpenCount
    /**
     * The same value as count, under the name the interstitial gate reads.
     */
    val enterCountLimit: Long get() = appOpenCount

    /** A stored counter; 0 when it was never written. */
    fun get(key: String): Long = preferences.getLong(key, 0)

    fun logScreen(screenName: String) {
        val params = Bundle()
        params.putString("screen_name", screenName)
        // Every screen, dialog and view name is sent as a screen_view event with a screen_name
        // parameter.
        logEvent(params, "screen_view")
    }

    fun logScreenView(screenName: String) = logScreen(screenName)

    fun trackScreen(screenName: String) = logScreen(screenName)

    fun recordDialogShown(dialogName: String) = logScreen(dialogName)

    fun logEvent(params: Bundle?, name: String) {
        FirebaseAnalyticsHelper.logEvent(name, params)
    }

    /** An event of the ads, such as "reach_daily_limit". */
    fun reportEvent(name: String) = logEvent(null, name)

    /** The revenue of a paid ad event, to AppsFlyer and Firebase Analytics. */
    fun reportRevenue(revenue: AdRevenue) = AdRevenueSink.report(revenue)

    /**
     * recordRevenue, trackRevenue and track all forward to reportRevenue.
     */
    fun recordRevenue(revenue: AdRevenue) = reportRevenue(revenue)

    fun trackRevenue(revenue: AdRevenue) = reportRevenue(revenue)

    fun track(revenue: AdRevenue) = reportRevenue(revenue)
}
