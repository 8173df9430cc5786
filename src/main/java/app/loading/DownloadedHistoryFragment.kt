/*
 * Runs the downloaded-media history screen: a list fed by the view model's live history items,
 * header buttons for back, an options popup, remove-ads and the tutorial, and a banner ad
 * container. onCreateView builds everything in order: binding, view model, adapter and its
 * handlers, then observers tied to the view lifecycle. The list layout mode is read from
 * preferences there and written back by updateLayoutMode, so the two must use the same key.
 * getContainerView reads the lateinit binding, so it works only after onCreateView has run.
 * onDestroy unhooks the adapter and tears down the native ad for this placement.
 */
package app.loading

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.MainScreenBase
import download.PlacementManager
import app.downloads.ui.MediaFileOperationFragment
import app.downloads.ui.ViewOptionsPopup
import app.facebook.media.AppContainer
import app.media.MediaInfo
import app.tasks2.PreferenceStore
import app.ui2.ObserverCallback
import app.config.RemoteConfigHelper
import ads.AdsLifecycleObserver
import viewmodel.DownloadHistoryViewModel
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import com.video.downloader.adapter.DownloadMediaInfoTaskAdapter
import limits.AdLimits
import binding.ViewBindingBase
import java.util.concurrent.atomic.AtomicBoolean

class DownloadedHistoryFragment : ContainerFragment(), View.OnClickListener {
    lateinit var binding: MainScreenBase

    var viewModel: DownloadHistoryViewModel? = null
    /**
     * Starts at 0, the same default used when no layout preference has been saved.
     */
    var layoutMode: Int = 0
    lateinit var adapter: DownloadMediaInfoTaskAdapter
    /**
     * Set back to true each time the view is created.
     */
    val needsAdapterAttach: AtomicBoolean = AtomicBoolean(true)

    override fun getContainerView(): ViewGroup {
        return binding.bannerAdLayout
    }

    /**
     * Keeps the fragment and adapter modes in step, redraws the list, and stores the mode under
     * the key onCreateView reads, so a reopened screen starts in that mode; the store is skipped
     * when the fragment has no context.
     */
    fun updateLayoutMode(mode: Int) {
        this.layoutMode = mode
        adapter.layoutMode = mode
        adapter.reloadItems()
        adapter.refreshUi()
        if (context != null) {
            val context = requireContext()
            PreferenceStore.getPreferences(context).edit().putInt("pref_downloaded_list_layout", mode)
                .apply()
        }
    }

    override fun onClick(view: View?) {
        // Ignores clicks that arrive after the fragment has lost its activity or view.
        if (activity == null || this.view == null || isDetached) {
            return
        }

        if (binding.ivBack == view) {
            (requireActivity() as MainActivity).onBackPressed()
        } else if (binding.ivMore == view) {
            // The popup is built only while the fragment is attached and visible, since it needs a
            // context and the anchor's window position.
            if (context != null && activity != null && this.view != null && isVisible) {
                val ctx = requireContext()
                val popup = ViewOptionsPopup(ctx, layoutMode)

                popup.height = -2
                popup.width = -2
                popup.isOutsideTouchable = true
                popup.isFocusable = true
                popup.elevation = ctx.resources.getDimensionPixelSize(R.dimen.options_pop_elevation)
                    .toFloat()

                val location = intArrayOf(0, 0)
                binding.ivMore.getLocationInWindow(location)
                // The height set above is the WRAP_CONTENT constant, so the content is measured.
                popup.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val popupHeight = popup.contentView.measuredHeight
                val viewWidth = binding.ivMore.measuredWidth
                val viewHeight = binding.ivMore.measuredHeight

                val xOff: Int
                val yOff: Int

                // Opens the popup above the icon when it would not fit below. Example: screen
                // height 2000, popupHeight 600, viewHeight 120 gives a limit of 2000 - 600 - 60 =
                // 1340; an icon at y 1500 gets yOff -600 - 80 = -680, while one at y 300 gets -40.
                // Both cases shift left by the icon's width.
                if (location[1] > requireContext().resources.displayMetrics.heightPixels - popupHeight - viewHeight / 2) {
                    xOff = -viewWidth
                    yOff = -popupHeight - viewHeight * 2 / 3
                } else {
                    xOff = -viewWidth
                    yOff = -viewHeight / 3
                }

                popup.showAsDropDown(binding.ivMore, xOff, yOff)

                // The handlers are attached after showing; each gets this fragment plus an index,
                // like the adapter's handlers below.
                popup.onViewModeSelected = MediaInfoActionHandler(this, 4)

                popup.onDeleteAllClick = ActionRunner(this, 1)
            }
        } else if (binding.ivRemoveAds == view) {
            if (activity != null) {
                (requireActivity() as MainActivity).handleShopRequest(null)
            }
        } else if (binding.ivTutorial == view) {
            MainActivity.openTutorialDefault(requireActivity() as MainActivity, false, 3)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AdLimits.logScreen("DownloadedHistoryScreenView")

        needsAdapterAttach.set(true)

        binding = ViewBindingBase.inflate(
            inflater,
            R.layout.fragment_download_history,
            container,
            false,
            null as Any?
        ) as MainScreenBase

        // Scoped to this fragment through the app container's factory, so a recreated view gets
        // the same view model instance.
        val app = requireActivity().application
        val vmFactory = AppContainer.getViewModelInstance(app)
        viewModel = ViewModelProvider(this, vmFactory).get(
            DownloadHistoryViewModel::class.java
        )

        val appRepo = AppContainer.getApplicationInstance()
        val manager = appRepo.downloadManager

        val ctx = requireContext()
        layoutMode = PreferenceStore.getPreferences(ctx).getInt("pref_downloaded_list_layout", 0)

        // The adapter is created before its handlers are set, and each handler receives this
        // fragment so it can act on the screen.
        adapter = DownloadMediaInfoTaskAdapter(
            manager,
            binding.rvList,
            layoutMode,
            true
        )
        adapter.clickListener = MediaInfoHandler(this, manager)
        // Long click uses the same handler class as click, but with the arguments in reversed
        // order.
        adapter.longClickListener = MediaInfoHandler(manager, this)
        adapter.infoListener = MediaInfoActionHandler(this, 0)
        adapter.deleteListener = MediaInfoActionHandler(this, 1)
        adapter.shareHandler = MediaInfoActionHandler(this, 2)
        adapter.openHandler = MediaInfoActionHandler(this, 3)

        adapter.actionRunner = ActionRunner(this, 0)

        // The observer is tied to the view lifecycle, so a recreated view gets just its own.
        if (viewModel != null) {
            viewModel!!.historyItems.observe(
                viewLifecycleOwner,
                DownloadsObserver(this, 0)
            )
        }

        binding.ivBack.setOnClickListener(this)
        binding.ivMore.setOnClickListener(this)
        binding.ivRemoveAds.setOnClickListener(this)
        binding.ivTutorial.setOnClickListener(this)

        val adManager = AdsLifecycleObserver.instance

        val lifecycleOwner = this.getViewLifecycleOwner()
        adManager.observeNativeVisibility(lifecycleOwner, DownloadsObserver(this, 1))

        val mainActivity = requireActivity() as MainActivity
        val cloudMessagingViewModel = mainActivity.viewModel
        // Purchase updates are observed only when the activity has its view model.
        if (cloudMessagingViewModel != null) {
            val ownerJ = this.getViewLifecycleOwner()
            cloudMessagingViewModel.observePurchases(ownerJ, ObserverCallback(1, cloudMessagingViewModel, this))
        }

        // The banner is shown only on tall screens. Height in dp is heightPixels / density, e.g.
        // 2340 / 3.0 = 780; with a config value of 700 the banner loads, with 800 it does not.
        val minHeight = RemoteConfigHelper.getLong("device_height_history_banner")

        val ctx2 = this.requireContext()
        val wm = ctx2.getSystemService("window") as WindowManager

        val metrics = DisplayMetrics()
        wm.getDefaultDisplay().getMetrics(metrics)

        val dp = (metrics.heightPixels / metrics.density).toInt()
        val enoughHeight = minHeight <= dp

        if (enoughHeight) {
            val activity = requireActivity()
            AdsLifecycleObserver.showAdInContainer(activity, binding.bannerAdLayout)
        }

        // Banner visibility is observed even when the banner was not loaded above.
        adManager.observeBannerVisibility(
            this.getViewLifecycleOwner(),
            DownloadsObserver(this, 2)
        )

        return binding.root
    }

    /**
     * The adapter's host is cleared and the adapter is detached from the list before the ads are
     * handled, so the adapter no longer points at this fragment.
     */
    override fun onDestroy() {
        val adapterObj = binding.rvList.adapter
        val taskAdapter = if (adapterObj is DownloadMediaInfoTaskAdapter) adapterObj else null

        if (taskAdapter != null) {
            taskAdapter.host = null
        }
        binding.rvList.adapter = null

        val adManager = AdsLifecycleObserver.instance
        adManager.destroyNativeAd("download_history")

        val ctx = this.requireContext()
        // After the native ad is destroyed, the placement ad is requested under the name mapped
        // for the same key.
        adManager.showAdForPlacement(
            ctx,
            "download_history",
            PlacementManager.names.get("download_history")
        )

        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun handleMediaInfo(host: DownloadedHistoryFragment, info: MediaInfo) = showMediaInfo(host, info)

        @JvmStatic
        fun showMediaInfo(host: DownloadedHistoryFragment, info: MediaInfo) {
            // Any dialog already shown under this tag is dismissed first, so only one actions
            // dialog is open at a time.
            val existing = host.getParentFragmentManager().findFragmentByTag("DialogMoreActionMediaInfo")
            if (existing is DialogFragment) {
                (existing as DialogFragment).dismiss()
            }
            MediaFileOperationFragment(info)
                .show(host.getParentFragmentManager(), "DialogMoreActionMediaInfo")
        }
    }
}
