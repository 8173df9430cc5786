package app.loading

import ads.AdAnalytics
import analytics.EventTracker
import androidx.lifecycle.Observer
import app.media.MediaInfo
import app.media.web.LoginState
import com.video.downloader.VideoDownloaderApplication
import app.config.RemoteConfigHelper
import container.AppContainer
import logging.DebugLog
import media.MediaRegistry
import java.util.regex.Pattern

/**
 * Turns a finished URL lookup into UI state on the fragment: a media list, a login prompt, or an
 * error event.
 */
class UrlResultObserver(private val fragmentHome: HomeFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val s = o as String?
        if (s == null || s.length == 0) {
            return
        }
        val a1 = MediaRegistry.parsers
        val d_ = MediaRegistry.getResult(s)
        MediaRegistry.updates.setValue("")
        val c = d_.duration
        val b1 = fragmentHome
        // Duration 0 handles found media or a failed Facebook lookup; 2 asks for login; any other
        // value only clears the history flag.
        if (c == 0) {
            val d = d_.mediaInfos
            if (!d.isEmpty()) {
                val f = VideoDownloaderApplication.instance
                val f_ = AppContainer.getApplicationInstance().downloadManager
                val arrayList2 = ArrayList<MediaInfo?>()
                for (a_ in d) {
                    val i = a_.qualityLabel
                    val g = a_.audioUrl
                    val builder = StringBuilder()
                    builder.append("checkURL ")
                    builder.append(i)
                    builder.append(" , ")
                    builder.append(a_.videoUrl)
                    builder.append(" , ")
                    builder.append(g)
                    builder.append(" , ")
                    builder.append(a_.type)
                    builder.append(" , ")
                    val a2 = a_.key
                    builder.append(a2)
                    val s2 = builder.toString()
                    val c1 = AdAnalytics.instance
                    DebugLog.log(s2)
                    // An entry the download manager already has is shown with its own state; an
                    // unknown one is shown with status -1.
                    val a_1 = f_.findMediaInfo(a2)
                    val mediaInfo: MediaInfo?
                    if (a_1 != null) {
                        mediaInfo = a_1.copy()
                        arrayList2.add(mediaInfo)
                    } else {
                        // Not known to the download manager yet
                        mediaInfo = a_.copy(endCause = -1)
                        arrayList2.add(mediaInfo)
                    }
                }
                b1.badgeCount.setValue(arrayList2)
                EventTracker.track(
                    d.first().source,
                    "succeed_get_data",
                    null,
                )
            } else {
                // Only Facebook links are handled on a failed lookup; other sources update nothing
                // but the history flag.
                val s2 = MediaRegistry.getSourceName(s)
                if (s2 != null && MediaRegistry.isFacebook(
                        s2
                    )
                ) {
                    // A logged-out user gets the login prompt and no error event is logged.
                    if (!LoginState.isLoggedIn()) {
                        b1.urlText.setValue("show_require_login")
                    } else {
                        // An empty list clears any earlier results before the error is reported.
                        b1.badgeCount.setValue(emptyList<MediaInfo>())
                        // Classify the Facebook link for the error event
                        val isWatch: Boolean
                        val category: String
                        // Patterns are checked in order and the first match wins, so a watch link
                        // is never classed as video.
                        isWatch = Pattern.compile("https?://(www\\.)?facebook.com/watch/.*")
                            .matcher(s)
                            .matches() ||
                                Pattern.compile("https?://(fb\\.)?watch/.*")
                                    .matcher(s).matches()
                        if (isWatch) {
                            category = "watch"
                        } else {
                            category = if (Pattern.compile("https?://(fb\\.)?gg/.*")
                                    .matcher(s).matches()
                            ) {
                                "games"
                            } else if (Pattern.compile("https?://(www\\.)?facebook.com/.*/videos/.*")
                                    .matcher(s).matches()
                            ) {
                                "video"
                            } else if (Pattern.compile("https?://(www\\.)?facebook.com/groups/.*")
                                    .matcher(s).matches()
                            ) {
                                "groups"
                            } else if (Pattern.compile("https?://(www\\.)?facebook.com/.*/posts/.*")
                                    .matcher(s).matches()
                            ) {
                                "posts"
                            } else if (Pattern.compile("https?://(www\\.)?facebook.com/stories/.*")
                                    .matcher(s).matches()
                            ) {
                                "story"
                            } else {
                                "other"
                            }
                        }
                        val a2 = RemoteConfigHelper
                        // With log_error_host on, the video id is sent, or the URL when the id is
                        // null or empty; otherwise null is sent.
                        var str = if (RemoteConfigHelper.getBoolean("log_error_host")) {
                            val videoId = d_.videoID
                            if (videoId == null) {
                                d_.url
                            } else if (videoId.isEmpty()) {
                                d_.url
                            } else {
                                videoId
                            }
                        } else null
                        EventTracker.logError(
                            s2,
                            "error_get_data",
                            d_.title,
                            str,
                            category
                        )
                    }
                }
            }
        } else if (c == 2) {
            b1.urlText.setValue("show_require_login")
        }
        // Runs on every non-empty value, whatever the outcome.
        b1.historyCount.setValue(false)
    }
}
