package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * One Firebase Analytics client for the whole app. Callers reach it as getInstance(), instance(),
 * instance, get() or getAnalytics(), and name the client analytics, delegate or client.
 */
object FirebaseAnalyticsHelper {
    @get:JvmName("analyticsClient")
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance()
    val delegate: FirebaseAnalytics get() = analytics
    val client: FirebaseAnalytics get() = analytics

    @JvmStatic fun getInstance(): FirebaseAnalyticsHelper = this
    fun instance(): FirebaseAnalyticsHelper = this
    val instance: FirebaseAnalyticsHelper @JvmName("instanceValue") get() = this
    fun get(): FirebaseAnalyticsHelper = this
    fun getAnalytics(): FirebaseAnalyticsHelper = this

    fun logEvent(name: String, params: Bundle?) = analytics.logEvent(name, params)
}
