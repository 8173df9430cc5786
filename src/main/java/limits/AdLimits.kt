package limits

import android.content.SharedPreferences
import android.os.Bundle
import analytics.FirebaseAnalyticsHelper

/**
 * The app's usage counters, kept in the "app_analytics" preferences that the application opens at
 * start, and the screen and event logging the screens call.
 */
object AdLimits {
    lateinit var preferences: SharedPreferences

    // Stored under "app_open_count", "last_ask_rating_time" and "prev_app_version_code".
    var appOpenCount: Long = 0
    var lastAskReviewTime: Long = 0
    var lastAskRatingTime: Long by ::lastAskReviewTime
    var prevAppVersionCode: Int = 0

    /** A stored counter; 0 when it was never written. */
    fun get(key: String): Long = preferences.getLong(key, 0)

    fun logScreen(screenName: String) {
        val params = Bundle()
        params.putString("screen_name", screenName)
        logEvent(params, "screen_view")
    }

    fun logScreenView(screenName: String) = logScreen(screenName)

    fun trackScreen(screenName: String) = logScreen(screenName)

    fun recordDialogShown(dialogName: String) = logScreen(dialogName)

    fun logEvent(params: Bundle?, name: String) {
        FirebaseAnalyticsHelper.logEvent(name, params)
    }
}
