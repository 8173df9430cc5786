package app.media.web

import android.webkit.CookieManager
import android.webkit.WebView
import app.facebook.media.AppContainer
import com.video.downloader.factory.facebook.FacebookJSWebContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.BaseMediaParser
import media.MediaParseResult
import media.MediaRegistry
import media.MediaUtils
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

/**
 * Loads a Facebook post in a hidden WebView, which carries the user's login cookies, and reads
 * the DASH manifest of the page it hands to the FBJSWebContent bridge.
 */
class FacebookMediaParser : BaseMediaParser() {
    var webView: WebView? = null
    var loadLatch: CountDownLatch? = null
    // The page markup the bridge received last.
    var currentUrl: String? = null
    // The hidden WebView loads the page only: media files it would start are blocked.
    val mediaExtensions: Iterable<String> = listOf(".mp4", ".m4a", ".webm", ".mp3")

    /**
     * Accepts http or https links on facebook.com, fb.watch or fb.gg, including any subdomain such
     * as m.facebook.com. The path is optional, and the whole string must match, so any other host
     * fails.
     */
    private val linkRegex = Regex("^https?://([a-z0-9-]+\\.)*(facebook\\.com|fb\\.watch|fb\\.gg)(/.*)?$", RegexOption.IGNORE_CASE)

    override fun matchesUrl(url: String): Boolean = linkRegex.matches(url)

    override fun getSiteName(): String = "facebook"

    override suspend fun fetchMediaInfo(url: String): MediaParseResult {
        val pageUrl = siteUrl(url)
        // The WebView is created and driven on the main thread. A null result from
        // requestWithWebView falls back to an empty result for the url, stamped with the current
        // time.
        val result = withContext(Dispatchers.Main) {
            // The WebView is built once and reused by later calls until release() clears it.
            if (webView == null) {
                webView = WebView(AppContainer.getApplicationInstance()).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = MediaWebViewClient(this@FacebookMediaParser)
                    addJavascriptInterface(FacebookJSWebContent(this@FacebookMediaParser), "FBJSWebContent")
                }
            }
            // Cleared before each load so markup from the previous page is not carried into this
            // one.
            currentUrl = null
            requestWithWebView(this@FacebookMediaParser, pageUrl)
        } ?: MediaParseResult(url = url, updateTime = System.currentTimeMillis())
        // Stored under the site name "facebook". Nothing is stored when getCookie returns null.
        CookieManager.getInstance().getCookie(pageUrl)?.let { MediaRegistry.cookies[getSiteName()] = it }
        // The post's id and, for "/<page>/videos/<id>" links, the page as the author
        val videoId = MediaPatterns.videoIdPattern.matcher(url).let { if (it.find()) it.group() else "" }
        val page = MediaPatterns.extractPageSegment(url)
        // Every media entry gets the page segment as author and the page title as caption. A
        // missing title gives an empty caption.
        return result.copy(videoID = videoId, url = url, mediaInfos = result.mediaInfos.map {
            it.copy(author = page, caption = result.title.orEmpty(), mediaSourceFrom = url)
        })
    }

    override fun release() {
        // The latch is counted down before the WebView is destroyed, so a caller still waiting on
        // a load is released.
        loadLatch?.countDown()
        webView?.destroy()
        webView = null
    }

    companion object {
        /**
         * These patterns match the manifest text directly. DOT_MATCHES_ALL lets a Representation,
         * its BaseURL or the title span several lines.
         */
        private val representationRegex = Regex("<Representation\\b([^>]*)>(.*?)</Representation>", RegexOption.DOT_MATCHES_ALL)
        private val attributeRegex = Regex("([\\w:]+)=\"([^\"]*)\"")
        private val baseUrlRegex = Regex("<BaseURL>(.*?)</BaseURL>", RegexOption.DOT_MATCHES_ALL)
        private val titleRegex = Regex("<title>(.*?)</title>", RegexOption.DOT_MATCHES_ALL)

        /**
         * The qualities of the DASH manifest that the page holds in a script string, best first.
         * Each video gets the first audio stream beside it (downloaded apart, then merged); the
         * audio stream is also listed alone.
         */
        fun parseVideoPage(html: String): MediaParseResult {
            // The manifest is matched in the unescaped text, but the duration is read from the raw
            // html.
            val page = AppContainer.unescapeJs(html)
            val duration = MediaPatterns.parseMediaDuration(html)
            val infos = representationRegex.findAll(page).mapNotNull { match ->
                val representation = JSONObject()
                // Each attribute becomes a string entry, e.g. bandwidth="1000" gives
                // "bandwidth":"1000".
                attributeRegex.findAll(match.groupValues[1]).forEach { representation.put(it.groupValues[1], it.groupValues[2]) }
                baseUrlRegex.find(match.groupValues[2])?.let { representation.put("BaseURL", it.groupValues[1]) }
                // Representations that parseMediaInfo maps to null are dropped.
                AppContainer.parseMediaInfo(representation)
            }.toList()
            // The first audio-only stream, or an empty string when the manifest has none.
            val audioUrl = infos.firstOrNull { it.hasAudio() && !it.hasVideo() }?.audioUrl.orEmpty()
            infos.forEach {
                if (it.hasVideo()) it.audioUrl = audioUrl
                it.duration = duration
            }
            val title = titleRegex.find(page)?.groupValues?.get(1)
            return MediaParseResult(mediaInfos = infos.sortedByDescending { MediaUtils.getMediaPriority(it) }, title = title)
        }
    }
}
