package ui.adapter

import android.view.View
import app.downloads.ui.OnThemeSelectedListener
import app.downloads.ui.ThemePickerAdapter
import app.tasks2.PreferenceStore
import com.all.social.video.downloader.R
import com.video.downloader.view.ThemePickerView

/**
 * The settings row with the theme colour swatches. It listens to the swatches; a tap saves and
 * applies the colour through the settings screen that [adapter] belongs to.
 */
class ThemePickerViewHolder(itemView: View, val adapter: SettingsAdapter) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), OnThemeSelectedListener {

    private val picker = itemView.findViewById<ThemePickerView>(R.id.themePicker)!!

    fun bind() {
        // 0 when no colour was saved yet. A fresh ThemePickerAdapter on each bind shows the saved
        // choice and reports taps to this holder.
        val selected = PreferenceStore.getPreferences(itemView.context).getInt("pref_theme_color", 0)
        picker.adapter = ThemePickerAdapter(picker, selected).also { it.listener = this }
    }
}
