/*
 * Builds the invalid-URL dialog's view from a layout and gives each of its two buttons an
 * InvalidUrlClickListener with its own mode constant. The Facebook/Instagram rule section is shown
 * only while the facebook source is enabled in MediaRegistry.
 */
package app.downloads.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.all.social.video.downloader.R
import app.ui.BaseBindingFragment
import media.MediaRegistry

class InvalidUrlDialog : BaseBindingFragment() {
    /**
     * Run by the tutorial button after the dialog is dismissed; if it stays null, that button only
     * dismisses the dialog.
     */
    var onRetry: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_invalid_url, container, false)
        view.findViewById<TextView>(R.id.btnTryAgain).setOnClickListener(
            InvalidUrlClickListener(this, TRY_AGAIN)
        )
        view.findViewById<TextView>(R.id.btnTutorial).setOnClickListener(
            InvalidUrlClickListener(this, TUTORIAL)
        )
        // findViewById may return null for this id, and the ?. then skips the visibility step.
        view.findViewById<View>(R.id.layout_rule_fb_instagram)?.apply {
            visibility =
                if (MediaRegistry.isSourceEnabled("facebook")) View.VISIBLE else View.GONE
        }
        return view
    }

    companion object {
        const val TRY_AGAIN = 0
        const val TUTORIAL = 1
    }
}
