package app.downloads.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ThemeColors
import com.all.social.video.downloader.R
import com.video.downloader.view.ThemePickerView
import androidx.core.content.ContextCompat

/**
 * Adapter listing ThemeColors.colors; only the row at selectedIndex shows the check icon.
 */
class ThemePickerAdapter(
    view: ThemePickerView,
    var selectedIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnThemeSelectedListener? = null

    /**
     * One row per entry in ThemeColors.colors, so the list is empty when that list is
     * empty.
     */
    override fun getItemCount(): Int = ThemeColors.colors.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ThemePickViewHolder rows are bound; any other holder type is left untouched.
        if (holder is ThemePickViewHolder) {
            val selected = selectedIndex
            val colorValue = ThemeColors.colors[position]
            holder.selectedMarkView.visibility = if (position == selected) View.VISIBLE else View.GONE
            // SRC_ATOP tints only the drawn pixels of the background, so its shape is kept; a view
            // without a background is skipped by the safe call.
            holder.colorBgView.background?.setColorFilter(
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
        return ThemePickViewHolder(view)
    }

}
