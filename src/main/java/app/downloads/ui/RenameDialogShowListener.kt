/*
 * Wires the rename dialog's views when it is shown, looking them up through the dialog's window.
 * It gives RenameDialog the error view so that errorText can show or hide it. It fills the
 * extension field and name hint from the current file name, enables OK only while the name field
 * has text, and gives OK a RenameConfirmListener.
 */
package app.downloads.ui

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.all.social.video.downloader.R

class RenameDialogShowListener(private val dialogFragment: RenameDialog,private val alertDialog:AlertDialog):DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        dialogFragment.errorView=alertDialog.window?.findViewById(R.id.tvError)

        //Get views
        val etName: EditText? =alertDialog.window?.findViewById(R.id.editName)
        val button: View? =alertDialog.window?.findViewById(R.id.tvOK)

        // The getter throws if the item is null; RenameDialog closes itself in that case before it
        // can be shown.
        val media=dialogFragment.mediaInfo

        alertDialog.window?.findViewById<EditText?>(R.id.editExtension)?.apply {
            // "clip.mp4" shows ".mp4"; a name with no dot shows the whole name, so "clip" shows
            // ".clip".
            val ext=media.fileName.substring(media.fileName.lastIndexOf(".")+1)
            setText(".$ext")
        }
        alertDialog.window?.findViewById<View>(R.id.tvCancel)?.apply {
            setOnClickListener {
                alertDialog.dismiss()
            }
        }
        if (etName!=null) {
            // With no '.' in the name, the whole name is the hint.
            val name= media.fileName.substringBeforeLast(".")
            etName.setHint(name)
        }
        if (etName!=null) {
            etName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(text: Editable?) {
                    // Only text changes set this, so until the first edit the button keeps the
                    // enabled state from the layout.
                    button?.isEnabled =text.isNullOrEmpty()==false
                }
            })
        }
        if (button!=null) {
            // If the name field is missing, the listener receives null and its click does nothing.
            button.setOnClickListener(RenameConfirmListener(etName,dialogFragment,alertDialog))
        }
    }
}
