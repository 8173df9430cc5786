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
import com.video.downloader.VideoDownloaderApplication

/**
 * Rename dialog whose error text is driven by errorText; errorView is set by the show listener.
 */
class RenameDialog(private var media: MediaInfo?=null):DialogFragment() {
    companion object{
        const val FILE_NAME_INVALID="FILE_NAME_INVALID"
    }
    val mediaInfo: MediaInfo get() = media!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The item is lost on recreation, so only its key is saved and the item is looked up again
        // in the download manager; a dialog whose item is gone closes.
        savedInstanceState?.getString("media_key")?.let { media=VideoDownloaderApplication.instance.downloadManager.findMediaInfo(it) }
        if (media==null) { showsDialog=false; dismiss() }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("media_key", media?.key)
    }
    var onConfirm:((media:MediaInfo)->Unit?)?=null
    var errorView:TextView?=null
    val errorText= MutableLiveData<String?>(null)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Observed with the fragment as owner; errorView stays null until the dialog is shown, so
        // earlier values change nothing visible.
        errorText.observe(this){ error->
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
