/*
 * Accepts links whose path names a media type, then confirms each with a HEAD request on the IO
 * dispatcher through a client built on first use. A confirmed link becomes one MediaInfo; every
 * failure, thrown exceptions included, comes back as a MediaParseResult with an error string.
 */
package generic

import app.config.ConfigObserver
import app.config.RemoteConfigHelper
import app.http.ClientFactory
import app.media.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaParseResult
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import java.net.URLConnection

/**
 * Direct links to a media file, on any host: the link's file name names a video or audio type,
 * and the server's content type confirms it.
 */
class GenericMediaRepository : ConfigObserver {
    private val client by lazy { ClientFactory() }

    // It reads no remote config values.
    override fun applyRemoteConfig(firstSnapshot: Boolean, appRemoteConfig: RemoteConfigHelper) {}

    fun matchesUrl(url: String): Boolean {
        // Malformed or non-http(s) links give null and are rejected; an unrecognized extension
        // gives a null type, which isMedia rejects.
        val link = url.toHttpUrlOrNull() ?: return false
        return isMedia(URLConnection.guessContentTypeFromName(link.encodedPath))
    }

    suspend fun fetchMediaInfo(url: String): MediaParseResult = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        if (!matchesUrl(url)) return@withContext MediaParseResult(url = url, updateTime = now)
        try {
            client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
                val type = response.header("Content-Type").orEmpty().substringBefore(';').trim()
                if (!response.isSuccessful || !isMedia(type)) {
                    // For example a 404 gives "not_media_404", and a 200 serving text/html gives
                    // "not_media_200".
                    return@withContext MediaParseResult(url = url, updateTime = now, error = "not_media_${response.code}")
                }
                val isAudio = type.startsWith("audio/")
                // An audio type fills audioUrl and empties videoUrl, video the reverse; a missing
                // or non-numeric Content-Length leaves totalLength 0.
                val info = MediaInfo(
                    key = url,
                    caption = url.toHttpUrlOrNull()?.pathSegments?.lastOrNull().orEmpty(),
                    source = "generic",
                    videoUrl = if (isAudio) "" else url,
                    audioUrl = if (isAudio) url else "",
                    type = type,
                    totalLength = response.header("Content-Length")?.toLongOrNull() ?: 0L,
                    mediaSourceFrom = url,
                )
                MediaParseResult(url = url, mediaInfos = listOf(info), updateTime = now)
            }
        } catch (e: Exception) {
            MediaParseResult(url = url, updateTime = now, error = e.toString())
        }
    }

    private fun isMedia(type: String?) = type != null && (type.startsWith("video/") || type.startsWith("audio/"))
}
