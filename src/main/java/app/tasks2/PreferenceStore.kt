package app.tasks2

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's settings (theme, dark mode, language, notification and download switches): one
 * SharedPreferences, the default one of the application.
 */
object PreferenceStore {
    @Suppress("DEPRECATION")
    fun getPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun preferences(context: Context): SharedPreferences = getPreferences(context)

    fun prefs(context: Context): SharedPreferences = getPreferences(context)

    fun getPrefs(context: Context): SharedPreferences = getPreferences(context)
}
