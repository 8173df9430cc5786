package app.downloads.ui

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.loading.IndicatorProgressDialog

/**
 * Shows a progress dialog while the observed value is non-empty and removes it when the value is
 * null or empty.
 */
class SurfaceHolderState(private val shop: ShopDialogFragment):Observer<String?>{
    override fun onChanged(value: String?) {
        if (value == null || value.isEmpty()) {
            val fragment = shop.parentFragmentManager.findFragmentByTag("IndicatorProgressDialog")
            if (fragment is DialogFragment) {
                fragment.dismiss()
            }
        } else if (shop.parentFragmentManager.findFragmentByTag("IndicatorProgressDialog") == null) {
            // One dialog at a time: a non-empty value that comes while it shows adds none, so the
            // one empty value removes it.
            IndicatorProgressDialog().show(shop.parentFragmentManager, "IndicatorProgressDialog")
        }
    }

}
