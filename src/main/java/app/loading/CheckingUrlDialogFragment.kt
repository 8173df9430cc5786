package app.loading

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R

/**
 * Blocking progress dialog shown while a URL is checked; it cannot be cancelled, so the caller
 * must dismiss it.
 */
class CheckingUrlDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(resources.getString(R.string.checking_url))
        progressDialog.setCancelable(false)
        // The fragment sets its own flag on the dialog once it is created, so it is cleared too.
        isCancelable = false
        return progressDialog
    }
}
