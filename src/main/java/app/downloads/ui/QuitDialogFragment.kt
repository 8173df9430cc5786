/*
 * Shows the quit confirmation dialog. The exit button dismisses it and finishes the host activity.
 * Cancelling, by the cancel button or by back or an outside tap, destroys the quit_app native ad
 * and asks the ads observer to show an ad for that placement. onCreateDialog must run before any
 * click, since it creates the binding that onClick compares views against.
 */
package app.downloads.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ads.AdsLifecycleObserver
import app.databinding.ExitDialogBase
import download.PlacementManager
import app.loading.LoadingObserver

class QuitDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateDialog; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ExitDialogBase

    override fun onClick(v: View?) {
        if (v == binding.btnCancel) {
            dismiss()
            AdsLifecycleObserver.instance.apply {
                destroyNativeAd("quit_app")
                showAdForPlacement(
                    requireContext(),
                    "quit_app",
                    PlacementManager.placements["quit_app"]
                )
            }
        } else if (v == binding.btnExit) {
            dismiss()
            activity?.finish()
        }
    }

    /**
     * Runs only when the dialog is cancelled by back or an outside touch, not on dismiss(), so the
     * cancel button repeats this ad step itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        AdsLifecycleObserver.instance.apply {
            destroyNativeAd("quit_app")
            showAdForPlacement(
                requireContext(),
                "quit_app",
                PlacementManager.placements["quit_app"]
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = ExitDialogBase.inflate(layoutInflater)
        val builder = AlertDialog.Builder(requireContext(), theme).setView(binding.root)
        // Registers a LoadingObserver for this fragment with the activity, so changes in native ad
        // visibility reach it.
        AdsLifecycleObserver.instance.observeNativeVisibility(
            requireActivity(),
            LoadingObserver(this, 3)
        )
        binding.btnCancel.setOnClickListener(this)
        binding.btnExit.setOnClickListener(this)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
