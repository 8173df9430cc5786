package app.downloads.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.all.social.video.downloader.R
import app.media.MediaInfo

/**
 * Rename dialog whose error text is driven by viewModel; errorView is set by the show listener.
 */
class RenameDialog(val mediaInfo: MediaInfo):DialogFragment() {
    companion object{
        const val FILE_NAME_INVALID="FILE_NAME_INVALID"
    }
    var onConfirm:((media:MediaInfo)->Unit?)?=null
    var errorView:TextView?=null
    val viewModel= MutableLiveData<String?>(null)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Observed with the fragment as owner; errorView stays null until the dialog is shown, so
        // earlier values change nothing visible.
        viewModel.observe(this){ error->
            errorView?.apply {
                when(error){
                    FILE_NAME_INVALID ->{
                        visibility= View.VISIBLE
                        text=getString(R.string.file_name_invalid)
                    }
                    else ->{
                        visibility= View.GONE
                    }
                }
            }
        }
        val actionDialog= AlertDialog.Builder(requireContext(),theme)
        actionDialog.setView(R.layout.dialog_rename)

        val alertDialog= actionDialog.create()
        // Views are looked up on show, since the layout is inflated only then.
        alertDialog.setOnShowListener(RenameDialogShowListener((this),alertDialog))
        return alertDialog
    }
}
