package app.downloads.ui

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.loading.ProgressDialog2

/**
 * Shows a progress dialog while the observed value is non-empty and removes it when the value is
 * null or empty.
 */
class SurfaceHolderState(private val dialog: ShopDialogFragment):Observer<String?>{
    override fun onChanged(value: String?) {
        val context=dialog
        if (value == null || value.isEmpty()) {
            val fragment = context.parentFragmentManager.findFragmentByTag("IndicatorProgressDialog")
            if (fragment is DialogFragment) {
                fragment.dismiss()
            }
        } else if (context.parentFragmentManager.findFragmentByTag("IndicatorProgressDialog") == null) {
            // One dialog at a time: a non-empty value that comes while it shows adds none, so the
            // one empty value removes it.
            ProgressDialog2().show(context.parentFragmentManager, "IndicatorProgressDialog")
        }
    }

}
