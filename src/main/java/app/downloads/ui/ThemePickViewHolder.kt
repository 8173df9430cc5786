/*
 * On a tap, stores the item's position as the adapter's selected index. When the listener leads to
 * a hosting fragment, it also saves that index as pref_theme_color, applies the matching AppTheme
 * style and status bar color to MainActivity, and reopens settings. The one index drives the
 * preference, the style and the ThemeColors lookup alike. The adapter is redrawn at the end in
 * every case, so the selection mark moves even without a listener.
 */
package app.downloads.ui

import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.loading.SettingsFragment
import app.tasks2.PreferenceStore
import app.util.ThemeColors
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import ui.adapter.ThemePickerViewHolder

class ThemePickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * The !! makes a layout without these ids fail when the holder is created.
     */
    val selectedMarkView = itemView.findViewById<ImageView>(R.id.theme_selected_mark)!!
    val colorBgView = itemView.findViewById<View>(R.id.theme_color_bg)!!

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The cast assumes the holder is bound by a ThemePickerAdapter; any other adapter throws
        // ClassCastException.
        val adapter = bindingAdapter as ThemePickerAdapter

        // bindingAdapterPosition is -1 when the holder has no position, and the tap is ignored
        // then. Clamping keeps the index below itemCount.
        var index = bindingAdapterPosition
        if (index < 0) {
            return
        } else if (index >= adapter.itemCount) {
            index = adapter.itemCount - 1
        }
        adapter.selectedIndex = index

        // The listener is cast to ThemePickerViewHolder and followed through its adapter's holder
        // to the fragment; if that is null, only the redraw below happens.
        adapter.listener?.let { listener ->
            val fragment = (listener as ThemePickerViewHolder).adapter.holder?.fragment
            if (fragment != null) {
                val preferences = PreferenceStore.getPreferences(fragment.requireContext())
                // The raw position is stored, so the first item stores 0; apply() writes in the
                // background.
                preferences.edit().putInt("pref_theme_color", index).apply()
                val mainActivity = fragment.requireActivity() as MainActivity
                // Example: index 3 picks AppTheme3, while 0 and anything above 11 fall to the base
                // AppTheme.
                val themeRes = when (index) {
                    1 -> R.style.AppTheme1
                    2 -> R.style.AppTheme2
                    3 -> R.style.AppTheme3
                    4 -> R.style.AppTheme4
                    5 -> R.style.AppTheme5
                    6 -> R.style.AppTheme6
                    7 -> R.style.AppTheme7
                    8 -> R.style.AppTheme8
                    9 -> R.style.AppTheme9
                    10 -> R.style.AppTheme10
                    11 -> R.style.AppTheme11
                    else -> R.style.AppTheme
                }
                // Sets the activity theme so that the settings fragment created below is inflated
                // with it.
                mainActivity.setTheme(themeRes)
                // ThemeColors is indexed by the same value, so it needs an entry for every item.
                val colorRes = ThemeColors.colors[index]
                val color = ContextCompat.getColor(fragment.requireContext(), colorRes)
                // Settings is opened again in place of its own entry, so back still leads below it.
                mainActivity.fragmentStack.removeAt(mainActivity.fragmentStack.size - 1)
                mainActivity.navigateToFragment(
                    SettingsFragment(),
                    "FragmentSettings",
                    false
                )
                mainActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                mainActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Drawing system bar backgrounds and clearing translucent status are both needed
                // for this color to show.
                mainActivity.window.statusBarColor = color
            }
        }

        // Runs whether or not a fragment was found, rebinding every item so the selection mark
        // moves.
        adapter.notifyDataSetChanged()
    }

}
