/*
 * Base fragment that gives MainActivity.contentContainer its container view once the view exists,
 * and clears that field when the fragment is destroyed.
 */
package app.loading

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.video.downloader.activity.MainActivity

abstract class ContainerFragment : Fragment() {

    abstract fun getContainerView(): ViewGroup?

    override fun onDestroy() {
        if (activity != null && requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).contentContainer = null
        }
        super.onDestroy()
    }

    /**
     * Final, so subclasses cannot skip this registration; they supply the view through
     * getContainerView, which may return null.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null && requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).contentContainer = getContainerView()
        }
    }
}
