package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** One Firebase Analytics client for the whole app. */
object FirebaseAnalyticsHelper {
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance()

    /**
     * Lets Java callers reach the object as FirebaseAnalyticsHelper.getInstance().
     */
    @JvmStatic fun getInstance(): FirebaseAnalyticsHelper = this

    fun logEvent(name: String, params: Bundle?) = analytics.logEvent(name, params)
}
