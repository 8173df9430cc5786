package events

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import analytics.FirebaseAnalyticsHelper

/**
 * The download counters (read from the "app_analytics" preferences at start, written back by
 * their callers) and the download and link events.
 */
object EventTracker {
    // "download_count", "daily_download_count", "daily_download_time" (the last reset of the daily
    // count), "click_fab_download_count", "download_badge_count"
    var appDownloadCount: Long = 0
    var appDailyDownloadCount: Long = 0
    var appDailyDownloadTime: Long = 0
    var appClickFabDownloadCount: Long = 0
    var appClickDownloadBadgeCount: Long = 0

    /**
     * These four delegate to the fields above, so both names read and write the same value.
     * Nothing here writes them to the preferences.
     */
    var dailyDownloadCount: Long by ::appDailyDownloadCount
    var dailyDownloadTime: Long by ::appDailyDownloadTime
    var clickCount: Long by ::appClickFabDownloadCount
    var badgeCount: Long by ::appClickDownloadBadgeCount

    /** The home screen's badge, while one is shown. */
    var badgeLiveData: MutableLiveData<Any?>? = null

    /** A download event ("download_link_start", "..._succeeded", "..._failed") of one media item. */
    fun logMediaEvent(name: String, key: String?, source: String?, cause: String?) {
        val params = Bundle()
        // Null arguments are left out of the event rather than sent as empty strings.
        key?.let { params.putString("key", it) }
        source?.let { params.putString("source", it) }
        cause?.let { params.putString("cause", it) }
        FirebaseAnalyticsHelper.logEvent(name, params)
    }

    /**
     * The same as logMediaEvent; name is the event name, not a media key.
     */
    fun logEvent(name: String, key: String?, source: String?, cause: String?) =
        logMediaEvent(name, key, source, cause)

    /** An event of a link's source: fetched, or why its media could not be had. */
    fun track(source: String?, event: String, title: String? = null, id: String? = null, category: String? = null) {
        val params = Bundle()
        // Only the arguments given are sent; title, id and category default to null.
        source?.let { params.putString("source", it) }
        title?.let { params.putString("title", it) }
        id?.let { params.putString("id", it) }
        category?.let { params.putString("category", it) }
        FirebaseAnalyticsHelper.logEvent(event, params)
    }

    /**
     * The same as track, with every argument passed explicitly.
     */
    fun logError(source: String?, event: String, title: String?, id: String?, category: String?) =
        track(source, event, title, id, category)
}
