package app.media.web

import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData

// Login state, taken from the WebView's session cookie and held in a LiveData.
object LoginState {
    /**
     * The initial value comes from the cookie when this object is first used and is not refreshed
     * here.
     */
    val loggedInState = MutableLiveData(hasSessionCookie())

    fun isLoggedIn() = loggedInState.value!!

    fun hasSessionCookie(): Boolean {
        return try {
            val cookieStr = CookieManager.getInstance().getCookie("https://m.facebook.com")
            // Logged in means the cookie string for that host contains a c_user entry; any
            // exception counts as logged out.
            !cookieStr.isNullOrEmpty() && cookieStr.indexOf("c_user=") >= 0
        } catch (e: Throwable) {
            false
        }
    }
}
