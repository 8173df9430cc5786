/*
 * Starts LoginActivity under Robolectric with a login URL and the dismiss flag, then calls the
 * WebView client's callbacks by hand, since the shadow WebView loads nothing itself. A started
 * page shows the top bar's loading indicator. A main-frame request ends the login only once the
 * cookie store holds the site's c_user cookie; at that point LoginState reports logged in and the
 * activity finishes. The cookie store and LoginState are process-wide, so both are cleared first:
 * an earlier session cannot then make the first request count.
 */
package com.video.downloader.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import app.media.web.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginActivityTest {
    /**
     * A bare GET main-frame request with no headers and no gesture, which is enough for
     * shouldInterceptRequest to read its URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun sessionCookieLogsInAndClosesTheScreen() {
        CookieManager.getInstance().removeAllCookies(null)
        LoginState.loggedInState.value = false
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("load_url", "https://m.facebook.com/login")
            .putExtra("dismiss_when_logged_in", true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val webView = activity.binding.includedLayout.root as WebView
        val client = shadowOf(webView).webViewClient
        assertEquals("https://m.facebook.com/login", shadowOf(webView).lastLoadedUrl)
        // The secure login page loads no resource over plain HTTP.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        client.onPageStarted(webView, "https://m.facebook.com/login", null)
        assertEquals(View.VISIBLE, activity.binding.loginTopBar.loadingIndicator.visibility)

        // With no c_user cookie stored yet, this request changes nothing: after the looper runs,
        // the activity is still open.
        client.shouldInterceptRequest(webView, request("https://m.facebook.com/home.php"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=1000")
        // The same URL again, now with the session cookie set. Idling the main looper lets work
        // the client posted to the main thread run before the state and finishing checks.
        client.shouldInterceptRequest(webView, request("https://m.facebook.com/home.php"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(LoginState.isLoggedIn())
        assertTrue(activity.isFinishing)
    }
}
