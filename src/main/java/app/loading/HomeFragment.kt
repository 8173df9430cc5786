/*
 * Runs the home screen: it takes a media link from typed text, the clipboard, a "downloadUrl"
 * argument or a remote-config demo link, and posts it into pendingUrl, whose observer is
 * registered in onCreateView. onClick routes the toolbar icons to other screens or to login dialog
 * requests, and most icons are ignored while the tutorial mask is visible. onCreateView wires the
 * download list adapter, the LiveData observers, the result launchers and the ads, and on first
 * open builds a showcase around the download button. isAutoPlayed links onCreateView to onResume:
 * once a link has been auto-filled, the next resume skips its delayed runnable and then clears the
 * flag. MediaRegistry.updates is observed only between onResume and onPause.
 */
package app.loading

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity

import app.media.web.LoginState
import ads.AdsLifecycleObserver
import analytics.appsflyer.AnalyticsLogger
import app.callbacks.CallbackDispatcher
import app.config.RemoteConfigHelper
import app.databinding.FragmentHomeBinding
import download.PlacementManager
import app.tasks.RunnableDispatcher
import app.facebook.media.AppContainer
import events.EventTracker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.twitter.sdk.android.core.models.JsonMaps
import media.MediaRegistry
import app.ui2.ObserverCallback
import app.ui2.FunctionObserver
import results.ResultHandler
import limits.AdLimits
import com.video.downloader.adapter.DownloadMediaInfoTaskAdapter
import app.support.ClipboardHelper
import viewmodel.DownloadingMediaViewModel

import org.json.JSONObject

import java.util.concurrent.atomic.AtomicBoolean

class HomeFragment : ContainerFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; any member that reads it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var binding: FragmentHomeBinding
    val foundMedia = MutableLiveData<Any?>()
    val isCheckingUrl = MutableLiveData<Any?>()
    /**
     * Starts as ""; onClick posts "show_login" or "show_logout" here, depending on LoginState.
     */
    val loginDialogRequest = MutableLiveData<Any?>("")
    val showInvalidUrl = MutableLiveData<Any?>(false)
    /**
     * Receives links from the download button and from the "downloadUrl" argument; its observer is
     * attached in onCreateView.
     */
    val pendingUrl = MutableLiveData<Any?>()

    /**
     * Attached in onResume and removed in onPause, so it hears MediaRegistry.updates only while
     * the fragment is resumed.
     */
    val urlResultObserver = UrlResultObserver(this)
    /**
     * Published as EventTracker.badgeLiveData in onCreateView, so code outside this fragment can
     * post badge counts to it.
     */
    val badgeLiveData = MutableLiveData<Any?>()
    /**
     * Set when onCreateView auto-fills a link; onResume reads it once and then resets it to false.
     */
    val isAutoPlayed = AtomicBoolean(false)
    /**
     * Non-null only from its creation in the first-open path until a download tap dismisses it.
     */
    var showcaseView: showcase.ShowcaseView? = null
    var isLoggedIn = false
    var currentUrl = ""

    /**
     * Both launchers stay null until onCreateView registers them.
     */
    var permissionLauncher: ActivityResultLauncher<String>? = null
    var loginLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Returns the same layout that showAdInContainer fills with the banner in onCreateView.
     */
    override fun getContainerView(): ViewGroup {
        return binding.bannerAdLayout
    }

    /**
     * In the shown code the mask is made visible only in the first-open demo path, so this is true
     * only during that tutorial.
     */
    val isTutorialShowing: Boolean
        get() = binding.tutorialMaskBg.visibility == View.VISIBLE

    /**
     * Casts the host to MainActivity, which throws if it is hosted elsewhere; onClick calls this
     * before its own lifecycle checks.
     */
    fun setMainActivityBusy() {
        activity?.let { (it as MainActivity).backPressedOnce.set(true) }
    }

    /**
     * Reads the clipboard before the lifecycle checks, and fills the input only with links that
     * MediaRegistry supports, unlike the paste button, which accepts any text.
     */
    fun showClipboardText()  {
        val text = ClipboardHelper.getClipboardText(requireContext()) ?: return
        view ?: return
        activity ?: return
        if (isDetached) return

        run {
            val link = text.toString()
            if (MediaRegistry.isSupported(link)) {
                binding.urlInputView.setText(link)
            }
        }
    }

    /**
     * Compares v with each bound view in turn; the icon branches return early and do nothing while
     * the tutorial shows, but the download and paste buttons act regardless.
     */
    override fun onClick(v: View?) {
        setMainActivityBusy()
        activity ?: return
        view ?: return
        if (isDetached) return

        val mainActivity = requireActivity() as MainActivity
        if (binding.ivDownload == v) {
            if (!isTutorialShowing) {
                mainActivity.navigateToFragment(DownloadedHistoryFragment(), "FragmentDownloadedHistory", true)
                // Zeroing the badge, saving it under "download_badge_count" and posting it keeps
                // the stored value and the icon in step.
                EventTracker.badgeCount = 0L
                AdLimits.preferences.edit().putLong("download_badge_count", EventTracker.badgeCount).apply()
                EventTracker.badgeLiveData?.postValue(EventTracker.badgeCount)
            }
            return
        }

        if (binding.ivRemoveAds == v) {
            if (!isTutorialShowing) {
                if (activity != null) {
                    (activity as MainActivity).handleShopRequest(null)
                }
            }
            return
        }

        if (binding.ivSettings == v) {
            if (!isTutorialShowing) {
                mainActivity.navigateToFragment(SettingsFragment(), "FragmentSettings", true)
            }
            return
        }

        if (binding.ivTutorial == v) {
            if (!isTutorialShowing) {
                mainActivity.openTutorial()
            }
            return
        }

        if (binding.ivLoginFbStatus == v) {
            if (!isTutorialShowing) {
                // Only a request string is posted here; the observer attached to
                // loginDialogRequest in onCreateView acts on it.
                if (LoginState.isLoggedIn()) {
                    loginDialogRequest.postValue("show_logout")
                } else {
                    loginDialogRequest.postValue("show_login")
                }
            }
            return
        }

        if (binding.fabDownload == v) {
            if (activity == null) return
            val link = binding.urlInputView.text

            // The interstitial is skipped when turned off in the mediation config,
            // or during the tutorial unless the remote config asks for it.
            val mediation = AdsLifecycleObserver.mediationConfig
            // The interstitial is skipped only when the key holds a Boolean false; if the key is
            // absent, "is Boolean" fails, skipInterstitial is false and the later branches decide.
            val skipInterstitial = mediation["show_inter_button_download"] is Boolean &&
                !(mediation["show_inter_button_download"] as Boolean)

            if (skipInterstitial) {
                pendingUrl.postValue(link)
            } else if (isTutorialShowing && !RemoteConfigHelper.getBoolean("show_inter_click_tut_download")) {
                pendingUrl.postValue(link)
            } else {
                // pendingUrl is posted inside the callback, so the link is handled only after the
                // interstitial step runs.
                AdsLifecycleObserver.showInterstitialIfReady(requireActivity(), "fab_download") {
                    pendingUrl.postValue(link)
                }
            }

            val firebaseConfigs = FirebaseRemoteConfig.getInstance()
            // Firebase's fetch takes a minimum fetch interval in seconds, so 1200 means cached
            // values younger than 20 minutes are reused.
            firebaseConfigs.fetch(1200L).addOnCompleteListener(CallbackDispatcher(firebaseConfigs, 0))

            // The count is kept across launches through preferences; for example, a stored 0
            // becomes 1 on this tap and logs "first_click_fab_download", and any later tap logs
            // "click_fab_download".
            EventTracker.clickCount += 1L
            val eventName: String
            if (EventTracker.clickCount == 1L) {
                eventName = "first_click_fab_download"
            } else {
                eventName = "click_fab_download"
            }
            try {
                // Only the Firebase call is wrapped, so a failure there still lets the
                // AnalyticsLogger event and the preference write run.
                analytics.FirebaseAnalyticsHelper.getInstance().analytics.logEvent(eventName, null as Bundle?)
            } catch (e: Throwable) {
            }
            AnalyticsLogger.logEvent(eventName, null)

            AdLimits.preferences.edit().putLong("click_fab_download_count", EventTracker.clickCount).apply()

            if (isTutorialShowing) {
                try {
                    analytics.FirebaseAnalyticsHelper.getInstance().analytics.logEvent("click_tut_download", null as Bundle?)
                } catch (e: Throwable) {
                }
                AnalyticsLogger.logEvent("click_tut_download", null)
            }

            // dismiss is tried first, with hiding as the fallback; the field is then cleared so a
            // later tap does not touch the showcase again.
            showcaseView?.let { cv ->
                try {
                    cv.dismiss()
                } catch (e: Throwable) {
                    try {
                        cv.visibility = View.GONE
                    } catch (e1: Throwable) {
                    }
                }
                showcaseView = null
            }
        } else if (binding.fabPasteLink == v) {
            // Unlike showClipboardText, this pastes any clipboard text without checking
            // MediaRegistry support.
            val item = ClipboardHelper.getClipboardText(requireContext())
            if (item != null) {
                binding.urlInputView.setText(item.toString())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AdLimits.logScreen("HomeScreenView")

        binding = FragmentHomeBinding.inflate(inflater, container, false)
        binding.urlInputView.setOnPasteClickListener(HomeAction(this, 0))

        // The same download manager is shared by the adapter listeners, its own listener field and
        // the permission result handler below.
        val dbHelper = AppContainer.getApplicationInstance().downloadManager

        val adapter = DownloadMediaInfoTaskAdapter(dbHelper, binding.rvList, 0, false)
        adapter.clickListener = MediaActionHandler(this, dbHelper, 0)
        adapter.longClickListener = MediaActionHandler(this, dbHelper, 1)
        adapter.infoListener = UrlFragmentCallback(this, 6)
        adapter.deleteListener = UrlFragmentCallback(this, 7)
        adapter.retryListener = MediaActionHandler(this, dbHelper, 2)
        adapter.layoutMode = 0
        // Observers are registered before the first load, so changes after loadItems reach the
        // adapter.
        adapter.registerObservers()
        adapter.loadItems()

        binding.rvList.adapter = adapter
        // A null item animator turns off the RecyclerView change animations for list updates.
        binding.rvList.itemAnimator = null

        val context = requireActivity().application

        val store = AppContainer.getViewModelInstance(context)
        // ViewModelProvider uses the store returned by AppContainer as its factory for
        // DownloadingMediaViewModel.
        val factory = ViewModelProvider(this, store)
        val vm = factory.get(DownloadingMediaViewModel::class.java)

        // Every observer in this method is bound to viewLifecycleOwner, so each is removed when
        // the view is destroyed.
        vm.downloadingItems.observe(viewLifecycleOwner, ViewModelObserver(this, 0))

        val observerBadge = FunctionObserver(1, UrlFragmentCallback(this, 8))
        foundMedia.observe(viewLifecycleOwner, observerBadge)

        val observerHistory = FunctionObserver(1, UrlFragmentCallback(this, 9))
        isCheckingUrl.observe(viewLifecycleOwner, observerHistory)

        val observerLoading = FunctionObserver(1, UrlFragmentCallback(this, 0))
        showInvalidUrl.observe(viewLifecycleOwner, observerLoading)

        val observerPending = FunctionObserver(1, UrlFragmentCallback(this, 1))
        pendingUrl.observe(viewLifecycleOwner, observerPending)

        val observerLogin = FunctionObserver(1, UrlFragmentCallback(this, 2))
        LoginState.loggedInState.observe(viewLifecycleOwner, observerLogin)

        val observerUrl = FunctionObserver(1, UrlFragmentCallback(this, 3))
        loginDialogRequest.observe(viewLifecycleOwner, observerUrl)

        // This is a single field, so it holds whichever listener was assigned last.
        dbHelper.listener = UrlFragmentCallback(this, 4)

        // registerForActivityResult throws once the fragment has reached STARTED; onCreateView
        // runs before that state, so registration here is accepted.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultHandler(26, dbHelper, this))

        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 10))

        val liveData = badgeLiveData
        EventTracker.badgeLiveData = liveData
        // Seeding the LiveData with the stored count before observing means the observer sees that
        // count as soon as the view starts.
        liveData.postValue(EventTracker.badgeCount)
        liveData.observe(viewLifecycleOwner, FunctionObserver(1, UrlFragmentCallback(this, 5)))

        binding.ivDownload.setOnClickListener(this)
        binding.ivTutorial.setOnClickListener(this)
        binding.ivRemoveAds.setOnClickListener(this)
        binding.ivSettings.setOnClickListener(this)
        binding.ivLoginFbStatus.setOnClickListener(this)
        binding.fabDownload.setOnClickListener(this)
        binding.fabPasteLink.setOnClickListener(this)

        AdsLifecycleObserver.observeNativeVisibility(viewLifecycleOwner, ViewModelObserver(this, 1))

        val mainVm = (requireActivity() as MainActivity).viewModel
        if (mainVm != null) {
            mainVm.observeEvent(viewLifecycleOwner, ObserverCallback(2, mainVm, this))
        }

        var incomingUrl = ""
        val args = arguments
        // An argument link takes precedence over the first-open demo; a link that MediaRegistry
        // does not support is dropped, and the demo is not shown instead.
        if (args != null && args.getString("downloadUrl") != null) {
            incomingUrl = args.getString("downloadUrl") ?: ""
        }
        val isFirstOpen = arguments?.getBoolean("isFirstOpenHome") ?: false

        if (incomingUrl.isNotEmpty()) {
            if (MediaRegistry.isSupported(incomingUrl)) {
                binding.urlInputView.setText(incomingUrl)
                pendingUrl.postValue(incomingUrl)
                // This makes the next onResume skip its delayed runnable, since the link is
                // already in hand.
                isAutoPlayed.set(true)
            }
        } else if (isFirstOpen) {
            currentUrl = RemoteConfigHelper.getString("demo_video_link")
            if (currentUrl.isNotEmpty()) {
                val sourceName = MediaRegistry.getSourceName(currentUrl) ?: ""

                // The demo runs only when a source name resolves for the link and that source is
                // enabled.
                if (sourceName.isNotEmpty() && MediaRegistry.isSourceEnabled(sourceName)) {
                    binding.urlInputView.setText(currentUrl)
                    isAutoPlayed.set(true)
                    // With the mask visible, isTutorialShowing turns true, which blocks icon
                    // clicks and the onResume runnable.
                    binding.tutorialMaskBg.visibility = View.VISIBLE

                    binding.tutorialMaskBg.setOnClickListener(DemoVideoClickListener())

                    val rawConfig = RemoteConfigHelper.getString("first_tut_anim_config")
                    val isEmptyConfig = rawConfig.isEmpty()

                    // Defaults in milliseconds; for example, {"delay":800} gives delay 800 and
                    // duration 300.
                    var delay = 500
                    var duration = 300

                    if (!isEmptyConfig) {
                        // A broken "delay" entry keeps both defaults.
                        try {
                            var jsonMap: Map<*, *> = HashMap<Any?, Any?>()
                            try {
                                // JSON that cannot be parsed leaves jsonMap empty, so both
                                // defaults stand.
                                jsonMap = JsonMaps.toMap(JSONObject(rawConfig))
                            } catch (e: Exception) {
                            }
                            if (jsonMap.containsKey("delay")) {
                                delay = (jsonMap["delay"] as Number).toInt()
                            }
                            try {
                                if (jsonMap.containsKey("fade_duration")) {
                                    // A non-numeric "fade_duration" is swallowed here and keeps
                                    // 300 while a parsed delay survives;
                                    // {"delay":800,"fade_duration":"x"} gives 800 and 300.
                                    duration = (jsonMap["fade_duration"] as Number).toInt()
                                }
                            } catch (e: Throwable) {
                            }
                        } catch (e: Throwable) {
                            delay = 500
                        }
                    }

                    // Tutorial highlight around the download button
                    val context = requireActivity()
                    // The fade and delay values set directly below are replaced afterwards by
                    // setDelay and setFadeDuration with the parsed values.
                    val showcaseView = showcase.ShowcaseView(context)
                    showcaseView.shapePadding = 10
                    showcaseView.v = false
                    showcaseView.w = false
                    showcaseView.x = false
                    showcaseView.A = true
                    showcaseView.useFadeAnimation = false
                    showcaseView.fadeDurationMs = 300L
                    showcaseView.delayMs = 0L
                    showcaseView.E = 0
                    showcaseView.H = false
                    showcaseView.I = true
                    showcaseView.setWillNotDraw(false)
                    showcaseView.dismissListeners = ArrayList()
                    showcaseView.layoutListener = showcase.LayoutListener(showcaseView)
                    // The layout listener is added to the view tree observer, so it fires on
                    // global layout passes of the showcase.
                    showcaseView.viewTreeObserver.addOnGlobalLayoutListener(showcaseView.layoutListener)
                    showcaseView.setOnTouchListener(showcaseView)
                    showcaseView.maskColour = Color.parseColor("#dd335075")
                    showcaseView.visibility = View.INVISIBLE
                    // With attachToRoot set to true, inflate returns showcaseView itself, so the
                    // findViewById calls below search inside it.
                    val contentView = LayoutInflater.from(showcaseView.context)
                        .inflate(R.layout.showcase_content, showcaseView, true)
                    showcaseView.contentBox = contentView.findViewById(R.id.content_box)
                    showcaseView.titleView = contentView.findViewById(R.id.tv_title)
                    showcaseView.contentTextView = contentView.findViewById(R.id.tv_content)
                    showcaseView.dismissView = contentView.findViewById(R.id.tv_dismiss)
                    // The dismiss and skip views both use showcaseView as their click listener.
                    showcaseView.dismissView.setOnClickListener(showcaseView)
                    showcaseView.skipView = contentView.findViewById(R.id.tv_skip)
                    showcaseView.skipView.setOnClickListener(showcaseView)

                    showcase.ShowcaseView.setDelay(showcaseView, delay)
                    showcase.ShowcaseView.setFadeDuration(showcaseView, duration)
                    showcase.ShowcaseView.a(showcaseView)
                    showcase.ShowcaseView.setMaskColour(showcaseView, ContextCompat.getColor(requireContext(), R.color.tutorial_download_bg))
                    showcaseView.setTarget(showcase.ViewTarget(binding.fabDownload))
                    showcase.ShowcaseView.g(showcaseView)
                    showcase.ShowcaseView.c(showcaseView)
                    showcase.ShowcaseView.b(showcaseView)

                    if (showcaseView.shape == null) {
                        // A HoleShape built around the target is used only when no shape was set
                        // earlier.
                        showcaseView.setShape(showcase.HoleShape(showcaseView.target, 2))
                    }

                    // A default animation factory is chosen only if none was set, picked by the useFadeAnimation
                    // flag set to false above.
                    if (showcaseView.animationFactory == null) {
                        if (!showcaseView.useFadeAnimation) {
                            showcaseView.setAnimationFactory(showcase.RevealAnimation(24, 0))
                        } else {
                            showcaseView.setAnimationFactory(showcase.FadeAnimation(19))
                        }
                    }

                    // The padding comes from shapePadding, which is set to 10 above.
                    showcaseView.shape.setPadding(showcaseView.shapePadding)
                    showcaseView.show(context)

                    // Stored so that the download tap can dismiss it.
                    this.showcaseView = showcaseView
                }
            }
        }

        val minWidth = RemoteConfigHelper.getLong("device_height_home_banner")
        // "window" is the value of Context.WINDOW_SERVICE.
        val windowManager = requireContext().getSystemService("window") as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The screen height in dp; for example, 1920 px at density 3.0 gives 640, and the banner
        // loads when the remote value is at most 640.
        val density = displayMetrics.heightPixels / displayMetrics.density
        if (minWidth <= density.toInt()) {
            AdsLifecycleObserver.showAdInContainer(requireActivity(), binding.bannerAdLayout)
        }

        AdsLifecycleObserver.observeBannerVisibility(viewLifecycleOwner, ObserverCallback(3, this, adapter))

        // The login button is shown only while the "facebook" source is enabled.
        if (!MediaRegistry.isSourceEnabled("facebook"))
            binding.ivLoginFbStatus.visibility = View.GONE
        else binding.ivLoginFbStatus.visibility = View.VISIBLE

        return binding.root
    }

    /**
     * Detaches the adapter from its host and from the list, handles the "home" native ad and
     * placement, and releases every parser in MediaRegistry.parsers before calling super.
     */
    override fun onDestroy() {
        val adapter = binding.rvList.adapter as? DownloadMediaInfoTaskAdapter
        adapter?.host = null
        binding.rvList.adapter = null

        AdsLifecycleObserver.destroyNativeAd("home")
        AdsLifecycleObserver.showAdForPlacement(requireContext(), "home", PlacementManager.categories["home"])

        for (parser in MediaRegistry.parsers) {
            parser.release()
        }

        super.onDestroy()
    }

    override fun onPause() {
        // This pairs with the observe call in onResume, so each resume adds the observer only
        // after the previous pause removed it.
        MediaRegistry.updates.removeObserver(urlResultObserver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        MediaRegistry.updates.observe(viewLifecycleOwner, urlResultObserver)

        view ?: return
        // The runnable is scheduled 200 ms later only on a resume with no auto-filled link and no
        // tutorial; clearing the flag afterwards limits the skip to one resume.
        if (!isAutoPlayed.get() && !isTutorialShowing) {
            view?.postDelayed(RunnableDispatcher(this, 20), 200L)
        }
        isAutoPlayed.set(false)
    }

    companion object {
        const val DEFAULT_REQUEST = 0
    }
}
