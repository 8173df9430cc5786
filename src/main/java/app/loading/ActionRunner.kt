/*
 * Runs one of two actions for the downloaded-history fragment, chosen by kind when it is invoked
 * as a no-argument function: 0 opens the tutorial through MainActivity, and any other value asks
 * before deleting all files.
 */
package app.loading

import androidx.appcompat.app.AlertDialog
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity

class ActionRunner(private val fragment: DownloadedHistoryFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Does nothing while the fragment is detached, because requireActivity would
                // throw.
                if (fragment.activity != null) {
                    MainActivity.openTutorialDefault(
                        fragment.requireActivity() as MainActivity,
                        false,
                        3
                    )
                }
            }
            else -> {
                val context = fragment.requireContext()
                // The dialog cannot be cancelled, so the user must press a button; each button
                // gets its own DialogClickHandler code.
                AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.confirm_delete_all_files_message))
                    .setNegativeButton(R.string.cancel_button_label, DialogClickHandler(1))
                    .setPositiveButton(R.string.ok_button_label, DialogClickHandler(2))
                    .setCancelable(false)
                    .create().show()
            }
        }
    }

}
