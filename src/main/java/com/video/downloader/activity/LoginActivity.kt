/*
 * Hosts a login WebView and closes itself if the WebView can't be created. onCreate inflates the
 * WebView from a view stub, configures it and loads the page named by the load_url extra, or a
 * fixed default page. When dismiss_when_logged_in is true, it watches the shared
 * LoginState.loggedInState and finishes on the first true value. onDestroy drops that observer,
 * and back presses walk the WebView history before leaving the screen.
 */
package com.video.downloader.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.login.web.LoginWebChromeClient
import app.login.web.LoginWebViewClient
import com.all.social.video.downloader.R
import app.databinding.LoginActivityBase
import app.media.web.LoginState

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: LoginActivityBase
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentBinding: LoginActivityBase = DataBindingUtil.setContentView(
            this,
            R.layout.activity_login
        )
        binding = contentBinding
        binding.loginTopBar.container.visibility = View.VISIBLE
        supportActionBar?.hide()
        binding.handler = this
        binding.logoImage.setOnClickListener(this)
        val sdkVersion = Build.VERSION.SDK_INT
        // API levels 21 and 22 get their own WebView layout; every other level uses
        // layout_webview.
        val layoutId =
            if (sdkVersion == 21 || sdkVersion == 22) R.layout.layout_lollipop_webview
            else R.layout.layout_webview
        // Any throwable from inflating the stub or casting its view yields null, and so does a
        // null stub; the else branch below then finishes the activity instead of crashing.
        val webView: WebView? = try {
            (binding.includedLayout.viewStub)?.let { vs ->
                vs.layoutResource = layoutId
                (vs.inflate() as WebView)
            }
        } catch (e: Throwable) {
            null
        }
        if (webView != null) {
            this.webView = webView
            with(webView.settings) {
                javaScriptEnabled = true
                useWideViewPort = true
                domStorageEnabled = true
                databaseEnabled = true
                setSupportZoom(true)
                // Pages loaded over https may not pull in http subresources.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                builtInZoomControls = true
            }
            CookieManager.getInstance().setAcceptThirdPartyCookies(
                webView,
                true
            )
            webView.webViewClient = LoginWebViewClient(this, webView)
            webView.webChromeClient = LoginWebChromeClient(this)
            val url = intent.getStringExtra("load_url") ?: "https://m.facebook.com/watch"
            webView.loadUrl(url)
            // The flag defaults to false, so the screen stays open after login unless the caller
            // asks otherwise.
            val dismissOnLogin = intent.getBooleanExtra("dismiss_when_logged_in", false)
            if (dismissOnLogin) {
                LoginState.loggedInState.observe(this) { loggedIn ->
                    if (loggedIn == true) {
                        finish()
                    }
                }
            }
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        // Only btnClose closes the screen; clicks from a null view or a view with any other id do
        // nothing.
        when (v?.id) {
            R.id.btnClose -> {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // True only when the WebView stepped back in its own history; a missing WebView or an
        // empty history falls through to the default back handling.
        val closed = webView?.let {
            if (it.canGoBack()) {
                it.goBack()
                true
            } else {
                false
            }
        } ?: false
        if (!closed) {
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        LoginState.loggedInState.removeObservers(this)
        super.onDestroy()
    }
}
