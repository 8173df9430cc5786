package app.loading

import app.support.ClipboardHelper
import com.video.downloader.activity.MainActivity

/**
 * Mode 0 fills the URL field from the clipboard; any other mode opens page 3 in MainActivity.
 */
class HomeAction(private val fragment: HomeFragment, val mode: Int) : () -> Unit {
    override fun invoke() {
        val c = mode
        val d = fragment
        if (c != 0) {
            // Skipped when the fragment is detached, because requireActivity would throw.
            if (d.getActivity() != null) {
                (d.requireActivity() as MainActivity).openTutorial()
            }
            return
        }
        val q1 = HomeFragment.DEFAULT_REQUEST
        d.setMainActivityBusy()
        val o = ClipboardHelper.getClipboardText(d.requireContext())
        // An empty clipboard leaves the existing field text unchanged.
        if (o != null) {
            d.binding.urlInputView.setText(o!!.toString())
        }
    }
}
