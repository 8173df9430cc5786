/*
 * Bridge object that JavaScript in a WebView page calls to hand a string to the
 * FacebookMediaParser and release its waiting latch.
 */
package com.video.downloader.factory.facebook

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import app.media.web.FacebookMediaParser

@Keep
class FacebookJSWebContent(private val mediaParser: FacebookMediaParser) {

    @JavascriptInterface
    @Keep
    fun onPageFinished(content: String) {
        mediaParser.currentUrl = content
        mediaParser.loadLatch?.countDown()
    }
}
