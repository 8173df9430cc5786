/*
 * Popup offering three view mode choices and a delete-all action. It inflates its own layout, sets
 * itself as the click listener of all four entries, and maps each tap to a callback before
 * dismissing. Callers set the two callback properties; if they are left null, a tap only closes
 * the popup.
 */
package app.downloads.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.all.social.video.downloader.R

class ViewOptionsPopup(
    private val context: Context,
    initialMode: Int

) : PopupWindow(), View.OnClickListener {

    // Receives the chosen view mode: 0 = list, 1 = grid, 2 = detail
    var onViewModeSelected: ((Int) -> Unit)? = null
    /**
     * Called for the delete-all entry; this class shows no confirmation of its own.
     */
    var onDeleteAllClick: (() -> Unit)? = null

    private val listTitleText: TextView
    private val gridTitleText: TextView
    private val detailTitleText: TextView
    private val deleteAllFilesText: TextView

    init {
        // Inflated with a null root because a PopupWindow has no parent view, so the XML root's
        // layout params are not applied.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.more_option_layout, null, false)

        listTitleText = view.findViewById<TextView>(R.id.tvSwitchViewListTitle)
        gridTitleText = view.findViewById<TextView>(R.id.tvSwitchViewGridTitle)
        detailTitleText = view.findViewById<TextView>(R.id.tvSwitchViewDetailTitle)
        deleteAllFilesText = view.findViewById<TextView>(R.id.tvDeleteAllFiles)

        listTitleText.setOnClickListener(this)
        gridTitleText.setOnClickListener(this)
        detailTitleText.setOnClickListener(this)
        deleteAllFilesText.setOnClickListener(this)

        setContentView(view)
    }

    /**
     * Only the four registered views reach a branch, and each callback runs before the popup is
     * dismissed.
     */
    override fun onClick(v: View?) {
        when (v) {
            listTitleText -> {
                onViewModeSelected?.invoke(0)
                dismiss()
            }

            gridTitleText -> {
                onViewModeSelected?.invoke(1)
                dismiss()
            }

            detailTitleText -> {
                onViewModeSelected?.invoke(2)
                dismiss()
            }

            deleteAllFilesText -> {
                onDeleteAllClick?.invoke()
                dismiss()
            }
        }
    }

}
