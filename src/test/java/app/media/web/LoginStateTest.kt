/*
 * Checks that LoginState.hasSessionCookie reads the WebView cookie store: a facebook cookie other
 * than c_user leaves it false, and adding c_user makes it true.
 */
package app.media.web

import android.app.Application
import android.webkit.CookieManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain Application keeps the app's own launch setup from running in this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginStateTest {
    @Test
    fun facebookSessionCookieDecidesLoggedIn() {
        val cookies = CookieManager.getInstance()
        cookies.setCookie("https://m.facebook.com", "datr=x")
        assertFalse(LoginState.hasSessionCookie())
        cookies.setCookie("https://m.facebook.com", "c_user=1000")
        assertTrue(LoginState.hasSessionCookie())
    }
}
