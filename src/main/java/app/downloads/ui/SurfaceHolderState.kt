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
        } else {
            // Each non-empty value adds a new dialog under the same tag; only one is removed per
            // empty value.
            ProgressDialog2().show(context.parentFragmentManager, "IndicatorProgressDialog")
        }
    }

}
