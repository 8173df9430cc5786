package media

import app.config.ConfigObserver
import app.config.RemoteConfigHelper
import app.http.ClientFactory
import app.media.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * A site's link parser: tells whether a link is the site's and fetches the post's media.
 */
abstract class BaseMediaParser : ConfigObserver {
    /**
     * Created on first use and shared by every fetch of this parser.
     */
    protected val client by lazy { ClientFactory() }

    abstract fun matchesUrl(url: String): Boolean

    // "facebook", "twitter", "tiktok" or "instagram": the name MediaRegistry and the
    // disabled_media_sources config use.
    abstract fun getSiteName(): String

    abstract suspend fun fetchMediaInfo(url: String): MediaParseResult

    open fun release() {}

    // The parsers read no remote config values.
    override fun applyRemoteConfig(firstSnapshot: Boolean, appRemoteConfig: RemoteConfigHelper) {}

    /** The url fetched from [originOverride] instead of its own origin when that is set. */
    fun siteUrl(url: String): String {
        // An empty override leaves the link untouched.
        if (originOverride.isEmpty()) return url
        val origin = originOverride.toHttpUrl()
        // Only the scheme, host and port change; the path and query stay. A link or override that
        // is not http(s) throws IllegalArgumentException, which fetchPost turns into an error
        // result.
        return url.toHttpUrl().newBuilder().scheme(origin.scheme).host(origin.host).port(origin.port)
            .build().toString()
    }

    /**
     * Fetches the post at url as JSON and maps its media, sorted best first. The cookies the site
     * sets are kept under the site's name in MediaRegistry.cookies, which downloads send.
     */
    protected suspend fun fetchPost(
        url: String,
        headers: Map<String, String>,
        resolution: (width: Int, height: Int) -> String,
        sourceFrom: (post: JSONObject) -> String,
    ): MediaParseResult = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(siteUrl(url)).header("Accept", "application/json")
            // Headers passed in are set after Accept, so a caller's Accept replaces it. The stored
            // cookie comes after them and replaces any Cookie passed in.
            headers.forEach { (name, value) -> request.header(name, value) }
            (MediaRegistry.cookies[getSiteName()] as? String)?.let { request.header("Cookie", it) }
            client.newCall(request.build()).execute().use { response ->
                val cookies = response.headers("Set-Cookie").map { MediaUtils.parseCookieHeader(it) }
                // The stored cookies change only when the response sets some. Each reply replaces
                // them rather than merging, e.g. a=1 and b=2 are stored as "a=1; b=2".
                if (cookies.isNotEmpty()) {
                    MediaRegistry.cookies[getSiteName()] =
                        cookies.joinToString("; ") { "${it["cookie-name"]}=${it["cookie-value"]}" }
                }
                val body = MediaUtils.readResponseBody(response.body)
                // An empty body counts as a failure even with a 2xx, giving http_200.
                if (!response.isSuccessful || body.isEmpty()) {
                    return@withContext MediaParseResult(url = url, updateTime = System.currentTimeMillis(), error = "http_${response.code}")
                }
                // A body that is not a JSON object throws and ends up in the catch as an error
                // result.
                val post = JSONObject(body)
                // Best first, by MediaUtils.getMediaPriority.
                val infos = mediaOf(post, resolution, sourceFrom(post)).sortedByDescending { MediaUtils.getMediaPriority(it) }
                // A post without an id or caption gets an empty string for it.
                MediaParseResult(post.optString("id"), url, 0, infos, post.optString("caption"), System.currentTimeMillis())
            }
        } catch (e: Exception) {
            // Any failure, whether network or parsing, returns an error result instead of
            // throwing.
            MediaParseResult(url = url, updateTime = System.currentTimeMillis(), error = e.toString())
        }
    }

    private fun mediaOf(post: JSONObject, resolution: (Int, Int) -> String, sourceFrom: String): List<MediaInfo> {
        // A post without author or media gives empty fields and an empty list, not an error.
        val author = post.optJSONObject("author") ?: JSONObject()
        val media = post.optJSONArray("media") ?: JSONArray()
        return (0 until media.length()).map { i ->
            val item = media.getJSONObject(i)
            // A media item without a url throws and fails the whole post rather than skipping that
            // item.
            val url = item.getString("url")
            val type = item.optString("type")
            // A height of 0 or none leaves both the quality and the resolution labels empty.
            val height = item.optInt("height")
            // Types starting with audio fill audioUrl; everything else, an empty type included, is
            // treated as video.
            val isAudio = type.startsWith("audio")
            MediaInfo(
                key = url,
                author = author.optString("name"),
                authorProfileUrl = author.optString("avatar"),
                caption = post.optString("caption"),
                source = getSiteName(),
                videoUrl = if (isAudio) "" else url,
                audioUrl = if (isAudio) url else "",
                type = type,
                qualityLabel = if (height > 0) MediaUtils.getQualityLabel(height) else "",
                resolutionLabel = if (height > 0) resolution(item.optInt("width"), height) else "",
                thumbnail = post.optString("thumbnail"),
                duration = post.optLong("duration"),
                mediaSourceFrom = sourceFrom,
            )
        }
    }

    companion object {
        /**
         * Empty: each site is fetched from its own origin. A "scheme://host:port" here takes the
         * place of every site's origin (a stand-in server on this machine); the links keep their
         * public hosts. Starts from the system property "media.origin".
         */
        @JvmStatic
        var originOverride: String = System.getProperty("media.origin", "")
    }
}
