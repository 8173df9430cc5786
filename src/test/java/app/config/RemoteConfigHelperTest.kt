/*
 * Checks that defaults given to the remote config object can be read back through
 * RemoteConfigHelper's typed getters and are in place when a registered observer is called. The
 * test replaces the helper's observers with one that records a flag, starts a fetch whose
 * completion activates it, sets the defaults, asks the helper to refresh, and then runs the main
 * looper so queued work and callbacks finish. Keys without a default are also checked: they read
 * as an empty string, 0 or false.
 */
package app.config

import android.app.Application
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import services.AppServices

/**
 * With the plain Application in place of the app's own, none of the app's launch setup runs before
 * the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigHelperTest {
    @Test
    fun defaultsReadBackThroughHelperAsMainActivitySetsThem() {
        val seen = ArrayList<Boolean>()
        // observers is shared and static, so it is cleared first; otherwise observers left by
        // other tests would also be called.
        RemoteConfigHelper.observers.clear()
        RemoteConfigHelper.observers.add(object : ConfigObserver {
            override fun applyRemoteConfig(firstSnapshot: Boolean, appRemoteConfig: RemoteConfigHelper) {
                // The flag is read during the callback, so the assertion below shows the defaults
                // were already visible when the observer ran.
                seen.add(RemoteConfigHelper.getBoolean("show_tut_at_first_open"))
            }
        })
        val remoteConfig = AppServices.getRemoteConfig()
        remoteConfig.fetch(120L).addOnCompleteListener { remoteConfig.activate() }
        remoteConfig.setDefaultsAsync(mapOf(
            "free_daily_download" to 10,
            "show_tut_at_first_open" to true,
            "exit_confirm_popup" to false,
            "privacy_url" to "https://privacy-policy.example",
            "native_ads_height_ratio" to 0.15,
            "first_tut_anim_config" to JSONObject().put("delay", 1000),
        ))
        RemoteConfigHelper.refresh(false)
        // Runs everything queued on the main looper, including task listeners and the observer
        // callback, before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one entry, and it is true: the observer ran once and saw the default.
        assertEquals(listOf(true), seen)
        // The default was given as the Int 10 and reads back through getLong as 10L.
        assertEquals(10L, RemoteConfigHelper.getLong("free_daily_download"))
        assertFalse(RemoteConfigHelper.getBoolean("exit_confirm_popup"))
        assertEquals("https://privacy-policy.example", RemoteConfigHelper.getString2("privacy_url"))
        assertEquals(0.15, RemoteConfigHelper.getNativeAdsHeightRatio(), 0.0)
        // A JSONObject default reads back as its string form, which parses back to the same delay
        // of 1000.
        assertEquals(1000, JSONObject(RemoteConfigHelper.getString2("first_tut_anim_config")).getInt("delay"))
        // A key with no default reads as empty, 0 or false.
        assertEquals("", RemoteConfigHelper.getString2("ads_mediation_config"))
        assertEquals(0L, RemoteConfigHelper.getLong("kill_app_when_idle_time"))
        assertFalse(RemoteConfigHelper.getBoolean("log_error_host"))
        assertTrue(RemoteConfigHelper.getBoolean("show_tut_at_first_open"))
    }
}
