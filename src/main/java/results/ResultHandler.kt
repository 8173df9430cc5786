package results

import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import app.download.DownloadManager
import app.loading.HomeFragment
import com.all.social.video.downloader.R

/**
 * Answer to a permission request; [kind] 26 is the home screen's storage permission: granted, the
 * link in the input is checked again; refused, a toast says so.
 */
class ResultHandler(
    private val kind: Int,
    private val downloadManager: DownloadManager,
    private val fragment: HomeFragment
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(granted: Boolean) {
        // Any kind other than 26 does nothing.
        when (kind) {
            26 -> {
                // The answer can arrive after the fragment's view is gone, when binding cannot be
                // used, so it is ignored then.
                if (fragment.view == null) return
                if (granted) {
                    // Setting pendingUrl to the input's text makes the link be checked again.
                    fragment.pendingUrl.value = fragment.binding.urlInputView.text
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.storage_permission_denied, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
