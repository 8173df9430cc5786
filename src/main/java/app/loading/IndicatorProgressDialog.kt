/*
 * Shows a modal progress dialog from its own layout and style; the flag is cleared on both the
 * builder and the fragment, so back presses and outside taps do not dismiss it, and the code that
 * shows it must dismiss it.
 */
package app.loading

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.GenericBaseBinding
import binding.ViewBindingBase
import com.all.social.video.downloader.R
import app.dialog.DialogBuilder

class IndicatorProgressDialog : DialogFragment() {
    lateinit var binding: GenericBaseBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val baseBinding = ViewBindingBase.inflate(layoutInflater, R.layout.indicator_progress_dialog, null as ViewGroup?, false, null as Any?) as GenericBaseBinding
        binding = baseBinding

        val dialogBuilder = DialogBuilder(requireContext(), R.style.IndicatorProgressDialog)
            .setView(binding.root)
        dialogBuilder.params.cancelable = false

        isCancelable = false

        val dialog = dialogBuilder.create()
        return dialog
    }
}
