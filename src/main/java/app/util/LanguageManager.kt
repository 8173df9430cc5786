package app.util

import android.content.Context

/**
 * An unknown name gives identifier 0, and getString(0) throws Resources.NotFoundException.
 */
object LanguageManager {
    /**
     * The string resource of that name, such as "language_en_title"; a "-" (as in "zh-TW") is read
     * as "_", since resource names cannot hold it.
     */
    fun getTitle(context: Context, name: String): String =
        context.getString(context.resources.getIdentifier(name.replace('-', '_'), "string", context.packageName))
}
