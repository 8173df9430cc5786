/*
 * Mirrors the login WebView's page loading progress onto the login activity's progress bar and
 * writes page console messages to the debug log. Progress below 100 shows the bar, and reaching
 * 100 hides it 200 ms later through a task posted on the bar.
 */
package app.login.web

import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.video.downloader.activity.LoginActivity
import logging.DebugLogSettings

class LoginWebChromeClient(private val loginActivity: LoginActivity) : WebChromeClient() {
    /**
     * The message text goes into a string template, so a null message is logged as "null". The
     * result of super is returned unchanged.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        DebugLogSettings.logs(
            "LoginActivityWebChromeClient onConsoleMessage ${consoleMessage?.message()}"
        )
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // If the activity's binding or its progress bar is null, the whole update is skipped.
        loginActivity.binding?.progressBar?.apply {
            setProgress(newProgress)
            when {
                newProgress < 100 -> {
                    // Visibility is written only when it differs, so repeated progress ticks don't
                    // reassign it.
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }

                // Hide the bar shortly after the page has fully loaded.
                else -> postDelayed({
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }, 200L)
            }
        }
    }
    companion object {
        private const val NO_PROGRESS = 0
    }
}
