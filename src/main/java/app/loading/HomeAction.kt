/*
 * Runs one of two home-screen actions picked by mode: a nonzero mode opens the tutorial in
 * MainActivity if the fragment has an activity, and mode zero marks the activity busy and copies
 * any clipboard text into the URL input.
 */
package app.loading

import app.support.ClipboardHelper
import com.video.downloader.activity.MainActivity

class HomeAction(private val fragment: HomeFragment, val mode: Int) : () -> Unit {
    override fun invoke() {
        if (mode != 0) {
            if (fragment.getActivity() != null) {
                (fragment.requireActivity() as MainActivity).openTutorial()
            }
            return
        }
        fragment.setMainActivityBusy()
        val clipText = ClipboardHelper.getClipboardText(fragment.requireContext())
        if (clipText != null) {
            fragment.binding.urlInputView.setText(clipText!!.toString())
        }
    }
}
