package app.theme

import androidx.appcompat.app.AppCompatDelegate

/** Sets the app-wide night mode: 1 is AppCompatDelegate.MODE_NIGHT_NO, 2 MODE_NIGHT_YES. */
object NightModeController {
    fun setMode(mode: Int) {
        // Applies to every activity; started AppCompat activities are recreated to take the new
        // mode.
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
