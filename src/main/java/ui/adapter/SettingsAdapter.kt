/*
 * Keeps the settings rows in items, which begins with one theme-picker row, and appends headers,
 * plain rows and switch rows, notifying each insert. A row's type picks its holder:
 * ThemePickerViewHolder, a bare holder for headers, or RowHolder for plain and switch rows.
 * Plain-row taps go to itemClickListener with the row's position; switch changes are written back
 * into the Row and passed to its ItemAction. removeItem and setItemEnabled change items in place
 * and notify only the affected position.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.loading.SettingsClickListener
import com.all.social.video.downloader.R

/**
 * The settings list: the theme colour picker first, then the headers and rows the screen adds in
 * order. Rows are found again by their title.
 */
class SettingsAdapter(private val inflater: LayoutInflater) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One list entry; checked and disabled are var so a switch flip or setItemEnabled can change
     * them without rebuilding the row.
     */
    class Row(
        val type: Int,
        val icon: Int?,
        val title: String,
        val subtitle: String?,
        var checked: Boolean,
        val action: ItemAction?,
        var disabled: Boolean,
    )

    /**
     * Position 0 is the theme picker, so added rows start at position 1 and positions handed to
     * listeners count the picker.
     */
    val items = ArrayList<Row>(listOf(Row(TYPE_THEME, null, "", null, false, null, false)))

    /** Gets the taps on plain rows; it also holds the screen for the theme picker. */
    var itemClickListener: SettingsClickListener? = null
    val holder: SettingsClickListener? get() = itemClickListener

    fun addHeader(title: String) = add(Row(TYPE_HEADER, null, title, null, false, null, false))

    fun addItem(icon: Int?, title: String, subtitle: String?, action: ItemAction) =
        add(Row(TYPE_ITEM, icon, title, subtitle, false, action, false))

    fun addSwitchItem(icon: Int?, title: String, checked: Boolean, action: ItemAction, disabled: Boolean) =
        add(Row(TYPE_SWITCH, icon, title, null, checked, action, disabled))

    /** Removes the first row with this title. */
    fun removeItem(title: String) {
        // The type check keeps the picker row, whose title is empty, from matching; when titles
        // repeat only the first match goes.
        val index = items.indexOfFirst { it.type != TYPE_THEME && it.title == title }
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    /** Greys out (disabled = true) or enables the row at this position. */
    fun setItemEnabled(position: Int, disabled: Boolean) {
        // A position outside items is ignored instead of throwing.
        val row = items.getOrNull(position) ?: return
        row.disabled = disabled
        notifyItemChanged(position)
    }

    private fun add(row: Row) {
        items.add(row)
        // The new row is last, e.g. the third add after the picker lands at index 3.
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * TYPE_ITEM and TYPE_SWITCH both reach RowHolder, which shows or hides the switch from the
     * row's type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_THEME -> ThemePickerViewHolder(inflater.inflate(R.layout.item_settings_theme, parent, false), this)
        TYPE_HEADER -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_settings_header, parent, false)) {}
        else -> RowHolder(inflater.inflate(R.layout.item_settings, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = items[position]
        // The header holder is matched by elimination, and its root view is cast to TextView.
        when (holder) {
            is ThemePickerViewHolder -> holder.bind()
            is RowHolder -> holder.bind(row)
            else -> (holder.itemView as TextView).text = row.title
        }
    }

    inner class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon = view.findViewById<ImageView>(R.id.ivIcon)!!
        private val title = view.findViewById<TextView>(R.id.tvTitle)!!
        private val subtitle = view.findViewById<TextView>(R.id.tvSubtitle)!!
        private val switch = view.findViewById<SwitchCompat>(R.id.swItem)!!

        fun bind(row: Row) {
            // Holders are reused, so every view is set or cleared on each bind, including the icon
            // when the row has none.
            if (row.icon != null) icon.setImageResource(row.icon) else icon.setImageDrawable(null)
            title.text = row.title
            subtitle.text = row.subtitle
            subtitle.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            itemView.isEnabled = !row.disabled
            title.isEnabled = !row.disabled
            itemView.alpha = if (row.disabled) 0.5f else 1f
            // Dropping the old listener before isChecked is set keeps a reused holder from firing
            // the previous row's action.
            switch.setOnCheckedChangeListener(null)
            if (row.type == TYPE_SWITCH) {
                switch.visibility = View.VISIBLE
                switch.isChecked = row.checked
                switch.isEnabled = !row.disabled
                switch.setOnCheckedChangeListener { _, isChecked ->
                    val position = bindingAdapterPosition
                    // The position is read when the switch changes, since the holder may now show
                    // another position or none.
                    if (position == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
                    // Keeping the state in the Row preserves it when the view is rebound after
                    // scrolling.
                    row.checked = isChecked
                    row.action?.onCheckedChanged(position, isChecked)
                }
                // A tap on the row toggles the switch, which runs the listener above; with the
                // switch disabled the tap does nothing.
                itemView.setOnClickListener { if (switch.isEnabled) switch.toggle() }
            } else {
                switch.visibility = View.GONE
                itemView.setOnClickListener {
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) itemClickListener?.invoke(position)
                }
            }
        }
    }

    /**
     * View-type codes, also stored as Row.type.
     */
    companion object {
        const val TYPE_THEME = 0
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 2
        const val TYPE_SWITCH = 3
    }
}
