/*
 * Acts as the WebViewClient for the media parser's WebView. It blocks resource loads matching the
 * parser's listed fragments, and once a page finishes it flushes cookies and passes the page's
 * HTML to a JavaScript object named FBJSWebContent.
 */
package app.media.web

import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class MediaWebViewClient (val mediaParser:FacebookMediaParser) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Writes in-memory cookies to persistent storage before the page content is reported.
        CookieManager.getInstance().flush()
        // Wraps the html element's innerHTML in html tags and sends it to
        // FBJSWebContent.onPageFinished, which must be exposed to the page under that exact name
        // for the call to succeed.
        view?.evaluateJavascript("(function() {FBJSWebContent.onPageFinished('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');})();", null)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    // Requests whose URL contains one of the parser's listed fragments get an empty response.
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val url = request?.url?.toString()
        mediaParser.mediaExtensions.forEach {
            // The match ignores case, and a request with a null URL never matches.
            if (url?.contains(it, true) == true) {
                return WebResourceResponse(null,null,null)
            }
        }
        return super.shouldInterceptRequest(view, request)
    }
}
