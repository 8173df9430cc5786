/*
 * Runs the loading screen: it logs entry events that differ between first open and later opens,
 * then starts a SplashTimeoutTask on the main looper that polls until the screen may be left.
 * finishLoading is the one exit path. exitHandled makes it act only once, and it sends the user to
 * language selection, the tutorial or home. LoadingObserver kind 0 sets languageAdLoaded, and the
 * polling task reads it on first open. When the view is destroyed, ads are requested for the home
 * and download_history placements.
 */
package app.loading

import ads.AdsLifecycleObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.appsflyer.AnalyticsLogger
import app.config.RemoteConfigHelper
import app.databinding.StatusTextBinding
import download.PlacementManager
import analytics.FirebaseAnalyticsHelper
import limits.AdLimits
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

class LoadingFragment : Fragment() {

    lateinit var binding: StatusTextBinding
    /**
     * Polling interval in milliseconds, also used to turn the timeout into a tick count: the
     * default 10000 ms gives 10000 / 20 = 500 ticks.
     */
    val tickMillis = 20
    /**
     * Becomes true on the first finishLoading call, after which every later call returns without
     * navigating or logging again.
     */
    val exitHandled = AtomicBoolean(false)
    /**
     * Set only by LoadingObserver kind 0 when the select_language entry carries an ad;
     * SplashTimeoutTask reads it on first open to leave early.
     */
    val languageAdLoaded = AtomicBoolean(false)

    companion object {

        // Does nothing once exitHandled is set or when the fragment has no activity. Otherwise the
        // first-open flag picks the destination and the events to log.
        fun finishLoading(fragment: LoadingFragment) {
            if (!fragment.exitHandled.get()) {
                fragment.exitHandled.set(true)
                val activity = fragment.activity
                if (activity != null) {
                    // The host activity must be a MainActivity, or this cast throws.
                    val mainActivity = activity as MainActivity
                    if (fragment.isFirstOpen()) {
                        try {
                            // Firebase failures are swallowed so that the AnalyticsLogger event
                            // and the navigation below still run.
                            FirebaseAnalyticsHelper.getInstance().logEvent("exit_loading_screen", null)
                        } catch (e: Throwable) {
                        }
                        AnalyticsLogger.logEvent("exit_loading_screen", null)
                        // Language selection has priority over the tutorial; home is the fallback
                        // when neither remote flag is set.
                        if (RemoteConfigHelper.getBoolean("show_select_language_at_first_open")) {
                            mainActivity.openLanguageSelect(false, true)
                        } else if (RemoteConfigHelper.getBoolean("show_tut_at_first_open")) {
                            if (AdsLifecycleObserver.isInterstitialReady()) {
                                // The tutorial gets an explicit 10000L argument only when an
                                // interstitial is ready; otherwise its default is used.
                                mainActivity.openTutorial(10000L, true)
                            } else {
                                mainActivity.openTutorial(isFirstOpen = true)
                            }
                        } else {
                            mainActivity.openHome("", true, true)
                        }
                    } else {
                        if (AdsLifecycleObserver.isInterstitialReady()) {
                            try {
                                FirebaseAnalyticsHelper.getInstance().logEvent("exit_splash_with_inters", null)
                            } catch (e: Throwable) {
                            }
                            AnalyticsLogger.logEvent("exit_splash_with_inters", null)
                        } else {
                            try {
                                FirebaseAnalyticsHelper.getInstance().logEvent("exit_splash_without_inters", null)
                            } catch (e: Throwable) {
                            }
                            AnalyticsLogger.logEvent("exit_splash_without_inters", null)
                        }
                        // Falls back to an empty URL when there are no arguments or no downloadUrl
                        // key.
                        val downloadUrl =
                            if (fragment.arguments != null) fragment.requireArguments().getString("downloadUrl", "") else ""
                        mainActivity.openHome(downloadUrl, true)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // First open and later opens log separate screen names and events, so the two funnels stay
        // apart.
        if (isFirstOpen()) {
            AdLimits.logScreen("FirstLoadingScreenView")
            AdLimits.logEvent(null, "enter_loading_screen")

            AnalyticsLogger.logEvent("enter_loading_screen", null)
        } else {
            AdLimits.logScreen("SplashScreenView")
            AdLimits.logEvent(null, "enter_splash_screen")

            AnalyticsLogger.logEvent("enter_splash_screen", null)
        }
        val make = StatusTextBinding.inflate(inflater, container, false)
        this.binding = make
        // The default status text stays on first open; only later opens switch to the loading
        // progress text.
        if (!isFirstOpen()) {
            binding.statusText.setText(R.string.loading_progress_text)
        }
        // Registers the observer that sets languageAdLoaded, bound to the view lifecycle.
        AdsLifecycleObserver.observeNativeVisibility(
            viewLifecycleOwner,
            LoadingObserver(this, 0)
        )
        val handler = Handler(Looper.getMainLooper())
        // Defaults to 10000 ms when there are no arguments or the key is absent.
        val timeoutMillis = if (arguments != null) requireArguments().getLong("timeOutInMillis", 10000) else 10000L
        // The first check runs one tick after the view is created, and the task reposts itself
        // with this same handler.
        handler.postDelayed(SplashTimeoutTask(this, handler, timeoutMillis), this.tickMillis.toLong())
        return binding.root
    }

    fun isFirstOpen(): Boolean {
        // Returns false when there are no arguments, and also when the key is absent, since
        // getBoolean defaults to false.
        return if (arguments != null) requireArguments().getBoolean("isFirstOpen") else false
    }

    override fun onDestroyView() {
        val names = PlacementManager.names
        // Runs before super.onDestroyView while the fragment is still attached, so requireContext
        // succeeds; a placement missing from names passes null.
        AdsLifecycleObserver.showAdForPlacement(
            requireContext(), "home",
            names["home"]
        )
        AdsLifecycleObserver.showAdForPlacement(
            requireContext(),
            "download_history",
            names["download_history"]
        )
        super.onDestroyView()
    }
}
