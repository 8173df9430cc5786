package diagnostics

import android.content.SharedPreferences

/**
 * The developer diagnostics: the "dev_pref" preferences (the application opens them at start and
 * StartupTask stores the advertising id there as "GAID"), and the details a feedback mail carries
 * for the advertising ids listed in gaidSet.
 */
object DiagnosticsState {
    lateinit var sharedPreferences: SharedPreferences
    val preferences: SharedPreferences get() = sharedPreferences

    var gaid: String? = null
    val gaidSet = HashSet<String?>()
    val info = LinkedHashMap<String, String>()
}
