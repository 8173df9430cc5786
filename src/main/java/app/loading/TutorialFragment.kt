/*
 * Hosts the onboarding pager: it fills a ViewPager2 from TutorialPagerAdapter, opens the page
 * given by selectTabId, and both the skip and action buttons go to MainActivity.openHome.
 * Arguments drive it: isFirstOpen controls the enter and exit onboarding events, and
 * timeCheckShowInters sets how long the screen must have been open before openHome is asked to
 * show an interstitial. That time is measured from lastOpenTime, which onCreateView sets.
 */
package app.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks.PageChangeCallback
import app.databinding.TutorialBaseBinding
import limits.AdLimits
import analytics.FirebaseAnalyticsHelper
import analytics.appsflyer.AnalyticsLogger
import com.video.downloader.activity.MainActivity
import ui.adapter.TutorialPagerAdapter

class TutorialFragment : Fragment(), View.OnClickListener {
    lateinit var binding: TutorialBaseBinding
    var lastOpenTime = 0L

    /**
     * This is false when there are no arguments or the key is missing.
     */
    val isFirstOpen: Boolean
        get() = if (arguments != null) {
            requireArguments().getBoolean("isFirstOpen")
        } else {
            false
        }

    /**
     * Logs the same action to both analytics loggers, but only on first open. A Firebase failure
     * is swallowed, so the second logger still runs.
     */
    fun trackExitOnboarding(action: String) {
        if (isFirstOpen) {
            val bundle = Bundle()
            bundle.putString("action", action)
            try {
                FirebaseAnalyticsHelper.getInstance().analytics.logEvent("exit_onboarding_screen", bundle)
            } catch (e: Throwable) {
                // Analytics failures are ignored
            }
            AnalyticsLogger.logEvent("exit_onboarding_screen", hashMapOf("action" to action))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AdLimits.logScreenView("TutorialScreenView")
        if (isFirstOpen) {
            AdLimits.logEvent(null, "enter_onboarding_screen")
            AnalyticsLogger.logEvent("enter_onboarding_screen", null)
        }
        // This is reset every time the view is created, so recreating the view restarts the
        // interstitial interval.
        lastOpenTime = System.currentTimeMillis()
        binding = TutorialBaseBinding.inflate(inflater, container, false)

        val pagerAdapter = TutorialPagerAdapter(this)
        binding.vpTutorial.adapter = pagerAdapter
        val selectTabId = arguments?.getInt("selectTabId", 0) ?: 0
        binding.vpTutorial.setCurrentItem(selectTabId)
        binding.vpTutorial.registerOnPageChangeCallback(PageChangeCallback(this, 3))
        binding.dotsIndicator.attachTo(binding.vpTutorial)
        binding.skipButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        return binding.getRoot()
    }

    override fun onClick(view: View) {
        // Ignores clicks that arrive after the fragment is detached or its view is gone.
        if (activity != null && getView() != null && !isDetached) {
            val timeCheckShowInters = if (arguments != null) {
                requireArguments().getLong("timeCheckShowInters", 0L)
            } else {
                0L
            }
            // For example, if timeCheckShowInters is 5000 and the screen has been open for 3000
            // ms, isShowInters is false. With no arguments the threshold is 0, so any click
            // qualifies.
            val isShowInters = System.currentTimeMillis() - lastOpenTime >= timeCheckShowInters
            // Both buttons make the same openHome call; only the logged action differs.
            if (binding.skipButton === view) {
                trackExitOnboarding("skip")
                (requireActivity() as MainActivity).openHome("", isShowInters, isFirstOpen)
            } else if (binding.actionButton === view) {
                trackExitOnboarding("finish")
                (requireActivity() as MainActivity).openHome("", isShowInters, isFirstOpen)
            }
        }
    }
}
