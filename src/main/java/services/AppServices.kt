package services

import android.content.Context
import app.tasks2.PreferenceStore
import com.google.android.exoplayer2.util.Util
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

object AppServices {
    fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /** A switch of the app's settings. */
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        PreferenceStore.getPreferences(context).getBoolean(key, defaultValue)

    /**
     * Does the same lookup as getBoolean, under another name.
     */
    fun isEnabled(context: Context, key: String, defaultValue: Boolean): Boolean =
        getBoolean(context, key, defaultValue)

    /** Milliseconds as "m:ss", or "h:mm:ss" from one hour up. */
    fun formatDuration(durationMs: Long): String {
        // The sub-second remainder is dropped: 3,725,400 ms gives 3725 s, so h 1, m 2, s 5, shown
        // as "1:02:05".
        val seconds = durationMs / 1000
        val h = seconds / 3600
        val m = seconds / 60 % 60
        val s = seconds % 60
        // Locale.US keeps the digits ASCII whatever the device locale.
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%d:%02d", m, s)
    }

    /** An xs:duration ("PT1M2.5S") in milliseconds, or -1 when the text is not one. */
    fun parseDuration(text: String): Long =
        try {
            // "PT1M2.5S" gives 62500.
            Util.parseXsDuration(text)
        } catch (e: NumberFormatException) {
            -1
        }
}
