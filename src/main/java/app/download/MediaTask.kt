/*
 * Measures a media item and reports one Long to the listener. The constructor's parameter order
 * picks the mode. With owner first, it reports the duration from DownloadManager.getDurationMs.
 * With listener first, it reports the download size from the video and audio URLs, caching sizes
 * in the owner's sizeCache.
 */
package app.download

import app.media.MediaInfo
import media.MediaRegistry
import app.util.NetworkUtils

class MediaTask : Runnable {
    private val mode: Int
    private val owner: DownloadManager
    private val mediaInfo: MediaInfo
    private val listener: (Long) -> Unit

    constructor(owner: DownloadManager, mediaInfo: MediaInfo, listener: (Long) -> Unit) {
        mode = 1
        this.owner = owner
        this.mediaInfo = mediaInfo
        this.listener = listener
    }

    constructor(listener: (Long) -> Unit, owner: DownloadManager, mediaInfo: MediaInfo) {
        mode = 0
        this.listener = listener
        this.owner = owner
        this.mediaInfo = mediaInfo
    }

    override fun run() {
        when (mode) {
            0 -> {
                val httpHeaders = HashMap<String, Any>()
                // The headers sent with size requests depend on the source: a referer for sources
                // MediaRegistry marks as TikTok, plus stored cookies when there are any.
                if (MediaRegistry.isTikTok(mediaInfo.source)) {
                    httpHeaders["referer"] = "https://www.tiktok.com/"
                }
                val cookies =
                    MediaRegistry.cookies[mediaInfo.source]
                if (cookies != null) {
                    httpHeaders["cookies"] = cookies
                }
                val sizeCache = owner.sizeCache
                var contentLength = 0L
                val sizeKey = mediaInfo.videoUrl
                if (sizeKey.length > 0) {
                    var videoSize = sizeCache[sizeKey]
                    if (videoSize == null) {
                        // Only positive sizes are cached, so a failed lookup is tried again on the
                        // next run.
                        videoSize = NetworkUtils.fetchContentLength(sizeKey, httpHeaders)
                        if (videoSize > 0) {
                            sizeCache[sizeKey] = videoSize
                        }
                    }
                    // A missing video size stops the task with -1 instead of reporting a partial
                    // total.
                    if (videoSize <= 0) {
                        listener.invoke(-1L)
                        return
                    }
                    contentLength = videoSize
                }
                if (mediaInfo.audioUrl.length > 0) {
                    val audioSize = sizeCache[mediaInfo.audioUrl]
                        ?: NetworkUtils.fetchContentLength(mediaInfo.audioUrl, httpHeaders)
                    // The audio size is optional, and a zero or negative result is left out.
                    // Example: video 8,000,000 plus audio 1,500,000 reports 9,500,000; if audio
                    // returns 0, 8,000,000 is reported. With an empty videoUrl, only the audio
                    // size counts.
                    if (audioSize > 0) {
                        sizeCache[mediaInfo.audioUrl] = audioSize
                        contentLength += audioSize
                    }
                }
                listener.invoke(contentLength)
                return
            }

            else -> {
                listener.invoke(DownloadManager.getDurationMs(mediaInfo))
                return
            }
        }
    }
}
