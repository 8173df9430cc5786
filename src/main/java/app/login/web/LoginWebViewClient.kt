/*
 * Handles page events for the login WebView. It keeps every http or https navigation inside the
 * same WebView, hands other schemes to an external app, and writes cookies to storage when a page
 * finishes. It shows a top-bar loading indicator only while a Facebook login page starts loading.
 * On every resource request it compares the stored login state with the session cookie, and when
 * they differ it posts the new state and records a matching analytics user property.
 */
package app.login.web

import analytics.FirebaseAnalyticsHelper
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.media.web.LoginState
import com.video.downloader.activity.LoginActivity
import logging.DebugLogSettings

class LoginWebViewClient(private val loginActivity: LoginActivity, private val webView: WebView) :
    WebViewClient() {

    override fun onPageFinished(webView: WebView?, webContentUrl: String?) {
        super.onPageFinished(webView, webContentUrl)
        // flush writes the in-memory cookies to persistent storage, so a session cookie set during
        // login outlasts the process.
        CookieManager.getInstance().flush()
    }

    override fun onPageStarted(webView: WebView?, webContentUrl: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, webContentUrl, favicon)
        DebugLogSettings.logs("LoginActivityWebViewClient onPageStarted $webContentUrl")

        // A null URL or any page other than the two login prefixes hides the indicator. It is
        // reset only at the next page start, not when loading finishes.
        if (webContentUrl != null &&
            (webContentUrl.startsWith("https://m.facebook.com/login") || webContentUrl.startsWith("https://www.facebook.com/login"))
        ) {
            loginActivity.binding.loginTopBar.loadingIndicator.visibility =
                View.VISIBLE
        } else {
            loginActivity.binding.loginTopBar.loadingIndicator.visibility =
                View.GONE
        }
    }

    override fun onReceivedError(
        webView: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceError: WebResourceError?
    ) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
    }

    override fun onReceivedHttpError(
        webView: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
    }

    /**
     * Delegating to the default handler keeps its standard behaviour of cancelling the load on a
     * certificate error.
     */
    override fun onReceivedSslError(
        webView: WebView?,
        sslErrorHandler: SslErrorHandler?,
        sslError: SslError?
    ) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Keep the stored login state in sync with the session cookie and report each change.
        val hasSessionCookie = LoginState.hasSessionCookie()
        // Both sides are reported only when they disagree. For example, if the stored state is
        // logged in and the cookie is gone, false is posted and "no" is recorded. Matching values
        // send nothing, so repeated requests don't re-report. This method runs on a WebView
        // background thread, not the UI thread.
        if (LoginState.isLoggedIn() != hasSessionCookie) {
            LoginState.loggedInState.postValue(hasSessionCookie)
            if (hasSessionCookie) {
                // Sends "yes" or "no" under "facebook_login" through setUserProperty.
                FirebaseAnalyticsHelper.getInstance().analytics.setUserProperty("facebook_login", "yes")
            } else {
                FirebaseAnalyticsHelper.getInstance().analytics.setUserProperty("facebook_login", "no")
            }
        }
        // Returning the default result lets the WebView fetch the resource normally.
        return super.shouldInterceptRequest(view, request)
    }


    override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
        val webContentUrl = webResourceRequest?.url?.toString()
        if (webContentUrl != null) {
            if (webContentUrl.startsWith("http:") || webContentUrl.startsWith("https:")) {
                // This loads into the WebView passed to the constructor, not the parameter of this
                // method.
                this.webView.loadUrl(webContentUrl)
            } else {
                // Other schemes are handed to an external app, if one can handle them.
                var intent: Intent = Intent("android.intent.action.VIEW", webResourceRequest?.url)
                // The activity is started only when a handler resolves, so a scheme with no app to
                // open it is dropped.
                if (loginActivity.packageManager.resolveActivity(intent, 131072) != null) {
                    loginActivity.startActivity(intent)
                }
            }
        }
        // The method returns true even for a null URL, so the WebView never navigates on its own.
        return true
    }
}
