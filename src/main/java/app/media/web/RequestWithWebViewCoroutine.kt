/*
 * Runs a page load in the FacebookMediaParser's WebView and turns the outcome into a
 * MediaParseResult. The parser's loadLatch and currentUrl carry the result: a fresh latch is set
 * before loading, and the IO coroutine waits for it, then parses currentUrl or reports an error.
 * The function returns null when the parser has no WebView.
 */
package app.media.web

import logging.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import media.MediaParseResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// Loads the url in the parser's WebView and waits up to 20 seconds for the page content.
suspend fun requestWithWebView(parser: FacebookMediaParser, url:String): MediaParseResult? {
    DebugLog.log("FBMediaParser requestWithWebView ${parser.webView} url $url")
    // Releases any earlier request that is still waiting on the old latch before it is replaced.
    parser.loadLatch?.countDown()
    return parser.webView?.let {
        parser.loadLatch = CountDownLatch(1)
        var finalUrl = url
        val mUrlStr = "//m.facebook.com"
        if (finalUrl.contains(mUrlStr)) {
            finalUrl = finalUrl.replace(mUrlStr, "//www.facebook.com")
        }
        parser.webView?.loadUrl(finalUrl)
        return@let GlobalScope.async(Dispatchers.IO) {
            // Returns false on a 20-second timeout, and that value ends up in the error text, such
            // as web_view_empty_await_false.
            val latchResult = parser.loadLatch!!.await(20, TimeUnit.SECONDS)
            DebugLog.log("FBMediaParser requestWithWebView $latchResult")
            if (!parser.currentUrl.isNullOrEmpty()) {
                // The result reports the caller's original url rather than the rewritten one, with
                // duration reset to 0.
                FacebookMediaParser.parseVideoPage(parser.currentUrl!!).apply {
                    duration = 0
                    updateTime = System.currentTimeMillis()
                    this.url = url
                }
            } else {
                MediaParseResult(url = url, updateTime = System.currentTimeMillis(), error = "web_view_empty_await_$latchResult")
            }
        }
    }?.await()
}
