package app.downloads.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.utils.LanguageManager
import com.all.social.video.downloader.R
import com.video.downloader.view.ThemePickerView
import androidx.core.content.ContextCompat

/**
 * Adapter listing LanguageManager.themeColors; only the row at selectedIndex shows the check icon.
 */
class ThemePickerAdapter(
    view: ThemePickerView,
    var selectedIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnThemeSelectedListener? = null

    /**
     * One row per entry in LanguageManager.themeColors, so the list is empty when that list is
     * empty.
     */
    override fun getItemCount(): Int = LanguageManager.themeColors.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ThemeViewHolder rows are bound; any other holder type is left untouched.
        if (holder is ThemeViewHolder) {
            val selected = selectedIndex
            val colorValue = LanguageManager.themeColors[position]
            holder.checkIcon.visibility = if (position == selected) View.VISIBLE else View.GONE
            // SRC_ATOP tints only the drawn pixels of the background, so its shape is kept; a view
            // without a background is skipped by the safe call.
            holder.colorView.background?.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(holder.itemView.context, colorValue),
                    PorterDuff.Mode.SRC_ATOP
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.theme_picker, parent, false)
        return ThemeViewHolder(view)
    }

}
