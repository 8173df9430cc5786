// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it overrides.
package app.net

import androidx.preference.Preference

interface Headers {
    /**
     * The result may be null, so callers must handle a missing summary.
     */
    fun provideSummary(preference: Preference): CharSequence?
}
