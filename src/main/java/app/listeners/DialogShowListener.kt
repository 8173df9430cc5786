package app.listeners

import android.content.DialogInterface
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import app.util.ThemeColors

/**
 * Kind 1 (the mobile-data confirmation): once shown, the confirming button takes the theme's main
 * colour and the other one grey, so the two choices are told apart.
 */
class DialogShowListener(private val dialog: AlertDialog, private val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface?) {
        // The colour is read from the dialog's own themed context when the dialog shows, so it
        // matches the theme active then.
        val color = ThemeColors.resolveColor(dialog.context, androidx.appcompat.R.attr.colorPrimary)
        // The buttons exist only once the dialog is shown, hence the show listener and the
        // null-safe calls.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(Color.GRAY)
    }
}
