/*
 * Holds a fixed list of site parsers, a generic repository, a URL-keyed result cache and a
 * LiveData that carries URLs whose results changed. Callers first check a URL with getSourceName
 * or isSupported, where remote config can switch parser sources off. fetchMediaInfo hands off to
 * fetchParsedMedia, which writes the cache and posts the URL to updates. getResult then reads the
 * cache. Parser order matters, because the first parser that matches wins in getSourceName.
 */
package media

import androidx.lifecycle.MutableLiveData
import com.twitter.sdk.android.core.models.JsonMaps
import app.config.RemoteConfigHelper
import app.media.web.FacebookMediaParser
import generic.GenericMediaRepository
import instagram.InstagramMediaParser
import app.media.MediaInfo
import net.UrlValidator
import tiktok.TikTokMediaParser
import twitter.TwitterMediaParser
import java.util.concurrent.ConcurrentHashMap

/**
 * Central registry to hold and manage all media parsers, repository
 */
object MediaRegistry
{
    // The order of this list decides which parser claims a URL when more than one matches.
    val parsers: List<BaseMediaParser> = listOf(
        FacebookMediaParser(),
        TwitterMediaParser(),
        TikTokMediaParser(),
        InstagramMediaParser()
    )
    val repository: GenericMediaRepository = GenericMediaRepository()
    // Results keyed by the exact URL string, filled by the fetch and read by getResult, possibly
    // from different threads.
    val cache = ConcurrentHashMap<String, MediaParseResult>()
    // The fetch posts the URL with postValue, so it can be set off the main thread. Several posts
    // made before observers run may be merged into the last one.
    val updates = MutableLiveData<String>()
    val cookies = LinkedHashMap<String, Any>()
    // The names other callers use: the parsers and the repository as config observers, and the
    // fetch.
    val extractors get() = parsers
    val downloader get() = repository
    suspend fun fetchMediaInfo(url: String) = fetchParsedMedia(url)
    fun getResult(url: String): MediaParseResult
    {
        // A URL with no result yet gets a placeholder that is stored, not just returned. The
        // placeholder has empty mediaInfos and duration 1, so later calls get the same object
        // until a fetch replaces it.
        return cache.getOrPut(url) {
            MediaParseResult(videoID = "", url = url, duration = 1, mediaInfos = emptyList())
        }
    }

    fun getSourceName(url: String): String?
    {
        // Any Throwable from validation, not only a specific exception type, makes the URL count
        // as unknown.
        var urlValid = true
        try {
            UrlValidator.validateUrl(url)
        }
        catch (_: Throwable) {
            urlValid = false
        }
        if (!urlValid) return null

        parsers.forEach { parser ->
            if (parser.matchesUrl(url))
                // The first matching parser in list order names the source. A URL no parser
                // matches gives null, even if the repository could handle it.
                return parser.getSiteName()
        }
        return null
    }
    // Convenience functions to check the source of media
    fun isFacebook(source: String): Boolean = source == "facebook"
    fun isTikTok(source: String): Boolean = source == "tiktok"
    fun isInstagram(source: String): Boolean = source == "instagram"
    fun isTwitter(source: String): Boolean = source == "twitter"

    fun isSourceEnabled(mediaSource: String): Boolean
    {
        val disabledSources = RemoteConfigHelper.getString("disabled_media_sources")
        if (disabledSources.isNotEmpty())
        {
            // The config string is parsed as a JSON object, for example {"tiktok": true}.
            val disabledMap = JsonMaps.toHashMap(disabledSources)
            if (disabledMap.containsKey(mediaSource))
                // A source is disabled only when its value is exactly true. With {"tiktok": false}
                // or {"tiktok": "yes"}, tiktok stays enabled.
                return disabledMap.get(mediaSource) != true
        }
        return true
    }
    fun isSupported(url: String): Boolean
    {
        try {
            UrlValidator.validateUrl(url)
        }
        catch (_: Throwable) {
            return false
        }
        // A parser match counts only while its source is enabled. A repository match is accepted
        // whatever the config says.
        return (parsers.any { parser -> parser.matchesUrl(url) &&
                isSourceEnabled(parser.getSiteName()) }) ||
                 repository.matchesUrl(url)
    }
    fun cleanFacebookUrl(url: String, mediaInfo: List<MediaInfo>): String?
    {
        // Only the first entry that has both video and audio, with webm in either URL, is checked.
        val webmInfo = mediaInfo.firstOrNull { it.hasVideo() && it.hasAudio() &&
            (it.videoUrl.contains("webm") || it.audioUrl.contains("webm")) }
        if (webmInfo != null && isFacebook(webmInfo.source))
        {
            return url.replace("https://", "")
                .replace("http://", "")
                .replace("fb.watch/", "")
                .replace("m.facebook.com/", "")
                .replace("facebook.com/", "")
                .replace(Regex("/\\?.+"), "")
        }
        return null
    }
}
