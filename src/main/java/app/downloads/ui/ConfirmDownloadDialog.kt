/*
 * Builds a two-button dialog that shows the media's size and asks whether to download now, then
 * reports the choice to a callback. onCreateDialog turns totalLength into a size text and puts it
 * into the message. It makes this fragment the listener for both buttons. onClick dismisses the
 * dialog and then calls onResult with true for the positive button or false for the negative one.
 */
package app.downloads.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.listeners.DialogShowListener
import app.media.MediaInfo
import com.all.social.video.downloader.R
import app.dialog.DialogBuilder

class ConfirmDownloadDialog(
    private val mediaInfo: MediaInfo? = null,
    private val onResult: ((Boolean) -> Unit)? = null
) : DialogFragment(), DialogInterface.OnClickListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var videoSize: String
        if (mediaInfo != null) {
            val size = mediaInfo!!.totalLength
            // A size of zero or less shows the unknown text instead of a number, the same as when
            // no MediaInfo was given.
            videoSize = if (size <= 0) {
                resources.getString(R.string.unknown_text)
            } else {
                // Uses decimal megabytes of 1,000,000 bytes, so 2,500,000 bytes gives 2.5 for the
                // file_size_mb pattern.
                val sizeMegaBytes = size / (1000.0f * 1000.0f)
                if (sizeMegaBytes >= 1) {
                    resources.getString(R.string.file_size_mb)
                        .format(sizeMegaBytes)
                } else {
                    // Below one megabyte, whole kilobytes are shown: 850,000 bytes gives 850, and
                    // anything under 1000 bytes gives 0.
                    val sizeKiloBytes = (size / 1000).toInt()
                    resources.getString(R.string.file_size_kb)
                        .format(sizeKiloBytes)
                }
            }
        } else {
            videoSize = resources.getString(R.string.unknown_text)
        }

        val builder: DialogBuilder = DialogBuilder(requireContext(), getTheme())
        builder.setTitle(R.string.popup_download_with_title)
        var downloadDescription: String = resources
            .getString(R.string.popup_download_with_msg)
        // The {{video_size}} placeholder is matched with case sensitivity, since ignoreCase is
        // false.
        downloadDescription = downloadDescription.replace("{{video_size}}", videoSize, false)
        builder.params.message = downloadDescription
        val dialog = builder
            .setPositiveButton(R.string.download_button_label, this)
            .setNegativeButton(R.string.later_on_wifi_button_label, this)
            .create()
        dialog.setOnShowListener(DialogShowListener(dialog, 1))
        return dialog
    }

    /**
     * Each handled button dismisses before calling onResult. With no callback, the click only
     * closes the dialog, and any other button value does nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        val callback: ((Boolean) -> Unit)? = onResult
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                dismiss()
                callback?.invoke(false)
            }
            DialogInterface.BUTTON_POSITIVE -> {
                dismiss()
                callback?.invoke(true)
            }
        }
    }

    companion object {
        val defaultValue = 0
    }
}
