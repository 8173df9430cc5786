/*
 * Answers SDK-version questions at runtime. Loading the object registers four levels with
 * SdkLevelRegistry, but only on API 30 and above. isAtLeastTiramisu is true on API 33 or later,
 * and also on API 32 preview builds whose codename sorts at or after "Tiramisu".
 */
package app.compat

import android.os.Build
import java.util.Locale

public object BuildCompat {
    public const val DEFAULT_VERSION: Int = 0

    init {
        // From API 30 on, each extension level is looked up once when the class loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { SdkLevelRegistry.register(Build.VERSION_CODES.R) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { SdkLevelRegistry.register(31) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { SdkLevelRegistry.register(33) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { SdkLevelRegistry.register(1000000) }
    }

    public val isAtLeastTiramisu: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 &&
                isPreviewAtLeast("Tiramisu", Build.VERSION.CODENAME))

    /**
     * Release builds report "REL" and always give false. Otherwise the codenames are compared in
     * upper case, letter by letter: "UpsideDownCake" against "Tiramisu" is true because U follows
     * T, and "S" against "Tiramisu" is false.
     */
    public fun isPreviewAtLeast(codename: String, buildCodename: String): Boolean =
        "REL" != buildCodename &&
            buildCodename.uppercase(Locale.ROOT).compareTo(codename.uppercase(Locale.ROOT)) >= 0
}
