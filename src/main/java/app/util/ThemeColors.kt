package app.util

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.all.social.video.downloader.R

object ThemeColors {
    /** The main colour of each theme, by the index stored as "pref_theme_color" (AppTheme, AppTheme1..11). */
    val colors: List<Int> = listOf(
        R.color.theme_color_0, R.color.theme_color_1, R.color.theme_color_2, R.color.theme_color_3,
        R.color.theme_color_4, R.color.theme_color_5, R.color.theme_color_6, R.color.theme_color_7,
        R.color.theme_color_8, R.color.theme_color_9, R.color.theme_color_10, R.color.theme_color_11,
    )

    /** The colour a theme attribute of the context holds. */
    fun resolveColor(context: Context, attrRes: Int): Int {
        val value = TypedValue()
        // A missing attribute leaves value at its defaults, so the result is 0.
        context.theme.resolveAttribute(attrRes, value, true)
        // resourceId is non-zero when the attribute points at a colour resource; otherwise data
        // holds the literal ARGB colour.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
