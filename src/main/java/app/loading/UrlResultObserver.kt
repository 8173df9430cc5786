/*
 * Reacts to a URL posted to the home screen by looking up its MediaRegistry result and publishing
 * what the fragment should show. Right after the lookup, the registry's updates value is reset to
 * an empty string. With status 0 and media found, it publishes one copy per entry, preferring the
 * download manager's record for the same key, and tracks a success event. With status 0 and no
 * media on a Facebook link, it asks for login when logged out, or otherwise publishes an empty
 * list and logs a categorised error. Status 2 asks for login, and isCheckingUrl is cleared on
 * every path after the empty-URL check.
 */
package app.loading

import events.EventTracker
import androidx.lifecycle.Observer
import app.media.MediaInfo
import app.media.web.LoginState
import app.config.RemoteConfigHelper
import app.facebook.media.AppContainer
import logging.DebugLog
import media.MediaRegistry
import java.util.regex.Pattern

class UrlResultObserver(private val fragmentHome: HomeFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val url = value as String?
        if (url == null || url.length == 0) {
            return
        }
        val result = MediaRegistry.getResult(url)
        MediaRegistry.updates.setValue("")
        // The result's duration field is read as a status. Only 0 and 2 trigger any action, and
        // any other value just clears the checking flag.
        val status = result.duration
        if (status == 0) {
            val mediaInfos = result.mediaInfos
            if (!mediaInfos.isEmpty()) {
                val downloadManager = AppContainer.getApplicationInstance().downloadManager
                val shown = ArrayList<MediaInfo?>()
                for (info in mediaInfos) {
                    val qualityLabel = info.qualityLabel
                    val audioUrl = info.audioUrl
                    val builder = StringBuilder()
                    builder.append("checkURL ")
                    builder.append(qualityLabel)
                    builder.append(" , ")
                    builder.append(info.videoUrl)
                    builder.append(" , ")
                    builder.append(audioUrl)
                    builder.append(" , ")
                    builder.append(info.type)
                    builder.append(" , ")
                    val key = info.key
                    builder.append(key)
                    val message = builder.toString()
                    DebugLog.log(message)
                    // Entries are matched to the download manager by key, so a link that is
                    // already known shows the manager's stored record and its state instead of the
                    // freshly parsed one.
                    val known = downloadManager.findMediaInfo(key)
                    val mediaInfo: MediaInfo?
                    if (known != null) {
                        mediaInfo = known.copy()
                        shown.add(mediaInfo)
                    } else {
                        // Not known to the download manager yet
                        mediaInfo = info.copy(endCause = -1)
                        shown.add(mediaInfo)
                    }
                }
                fragmentHome.foundMedia.setValue(shown)
                // The success event uses the source of the first entry only, and first() cannot
                // throw because the list was checked as non-empty.
                EventTracker.track(
                    mediaInfos.first().source,
                    "succeed_get_data",
                    null,
                )
            } else {
                val source = MediaRegistry.getSourceName(url)
                // Sources other than Facebook get no list update, no login request and no event
                // when there is no media, so only the checking flag is cleared.
                if (source != null && MediaRegistry.isFacebook(
                        source
                    )
                ) {
                    if (!LoginState.isLoggedIn()) {
                        fragmentHome.loginDialogRequest.setValue("show_require_login")
                    } else {
                        fragmentHome.foundMedia.setValue(emptyList<MediaInfo>())
                        // Classify the Facebook link for the error event
                        val isWatch: Boolean
                        val category: String
                        isWatch = Pattern.compile("https?://(www\\.)?facebook.com/watch/.*")
                            .matcher(url)
                            .matches() ||
                                Pattern.compile("https?://(fb\\.)?watch/.*")
                                    .matcher(url).matches()
                        if (isWatch) {
                            category = "watch"
                        } else {
                            category = if (Pattern.compile("https?://(fb\\.)?gg/.*")
                                    .matcher(url).matches()
                            ) {
                                "games"
                            } else if (Pattern.compile("https?://(www\\.)?facebook.com/.*/videos/.*")
                                    .matcher(url).matches()
                            ) {
                                "video"
                            } else if (Pattern.compile("https?://(www\\.)?facebook.com/groups/.*")
                                    .matcher(url).matches()
                            ) {
                                "groups"
                            } else if (Pattern.compile("https?://(www\\.)?facebook.com/.*/posts/.*")
                                    .matcher(url).matches()
                            ) {
                                "posts"
                            } else if (Pattern.compile("https?://(www\\.)?facebook.com/stories/.*")
                                    .matcher(url).matches()
                            ) {
                                "story"
                            } else {
                                "other"
                            }
                        }
                        // The error detail is filled in only when the remote flag log_error_host
                        // is on. It is the video ID when that is non-empty and the result's URL
                        // otherwise. With the flag off, the detail is null.
                        var detail = if (RemoteConfigHelper.getBoolean("log_error_host")) {
                            val videoId = result.videoID
                            if (videoId == null) {
                                result.url
                            } else if (videoId.isEmpty()) {
                                result.url
                            } else {
                                videoId
                            }
                        } else null
                        EventTracker.logError(
                            source,
                            "error_get_data",
                            result.title,
                            detail,
                            category
                        )
                    }
                }
            }
        } else if (status == 2) {
            fragmentHome.loginDialogRequest.setValue("show_require_login")
        }
        // This line runs on every path except the early return for a null or empty URL, after any
        // list or login request has been published.
        fragmentHome.isCheckingUrl.setValue(false)
    }
}
