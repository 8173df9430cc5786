/*
 * Shows a list of quality choices for one or more media variants, with a header holding the
 * media's details. onCreateView connects the adapter to a MediaClickAction, so a pick leads to
 * playing, downloading or the limit handling. It also queues one MediaTask per item on the
 * download manager's work executor and observes resultsLiveData, whose map those tasks fill
 * through MediaInfoCallback and which SheetResultCallback consumes. The header is filled from the
 * first item that has a thumbnail, caption and profile URL, or else from the first item.
 */
package app.downloads.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseBindingFragment
import app.callbacks.MediaInfoCallback
import app.callbacks.SheetResultCallback
import app.facebook.media.AppContainer
import app.download.DownloadManager
import app.download.MediaTask
import app.media.MediaInfo
import app.ui2.FunctionObserver
import services.AppServices
import com.all.social.video.downloader.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.video.downloader.VideoDownloaderApplication
import ui.adapter.VideoQualityAdapter
import java.util.HashMap

class QualityBottomSheet(
    mediaInfos: List<MediaInfo> = emptyList(),
    fromTutorial: Boolean = false
) : BaseBindingFragment() {

    private lateinit var rvQuality: RecyclerView
    private val mediaInfoList: List<MediaInfo>
    val fromTutorial: Boolean
    /**
     * Starts with an empty map, so the value!! read below never meets null, and that one map
     * instance is handed to every size task.
     */
    private val resultsLiveData = MutableLiveData(HashMap<Any?, Any?>())
    /** The size tasks (MediaInfoCallback) post the map through this. */
    val results: MutableLiveData<HashMap<Any?, Any?>> get() = resultsLiveData

    init {
        this.mediaInfoList = mediaInfos
        this.fromTutorial = fromTutorial
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = layoutInflater.inflate(R.layout.bottom_sheet_download, container, false)
        rvQuality = view.findViewById(R.id.rvQuality)
        val app = VideoDownloaderApplication.instance
        val dm: DownloadManager = AppContainer.getApplicationInstance().downloadManager
        val adapter = VideoQualityAdapter(dm, mediaInfoList)
        rvQuality.setAdapter(adapter)
        rvQuality.setLayoutManager(LinearLayoutManager(context))
        val downloadManager: DownloadManager = AppContainer.getApplicationInstance().downloadManager
        // caseId 0 selects the quality-pick branch of MediaClickAction, with this sheet as the
        // owner.
        adapter.selectionChangeListener = MediaClickAction(0, this, downloadManager)

        val qualityObserver = SheetResultCallback(this, 7)
        // The observer is tied to the view lifecycle, so results posted after the view is
        // destroyed are not delivered to it.
        resultsLiveData.observe(viewLifecycleOwner, FunctionObserver(3, qualityObserver))


        // Every task writes into this same map, and since they run on the executor, results can
        // arrive in any order.
        val mediaMap = resultsLiveData.value!!
        val mediaList: List<MediaInfo> = mediaInfoList
        val iterator: Iterator<MediaInfo> = mediaList.iterator()
        while(iterator.hasNext()){
            val track = iterator.next()
            val callback = MediaInfoCallback(1, track, mediaMap, this)
            val command = MediaTask(callback, downloadManager, track)
            // Queues one background task per item, so three variants queue three tasks.
            downloadManager.workExecutor.execute(command)
        }

        // Ensure video details are set
        var mediaInfo: MediaInfo? = null
        // Picks the first item whose thumbnail, caption and profile URL are all non-empty. If none
        // qualifies, the first item is used, and an empty list leaves the header unset.
        for (info in mediaList) {
            if (info.thumbnail.length > 0 &&
                info.caption.length > 0 &&
                info.authorProfileUrl.length > 0
            ) {
                mediaInfo = info
                break
            }
        }
        if (mediaInfo == null) mediaInfo = mediaList.firstOrNull()

        if (mediaInfo != null) {
            // The thumbnail is center-cropped and then rounded by the dimen radius, while the
            // profile picture is cropped to a circle.
            val options = RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners(
                        resources.getDimensionPixelSize(
                            R.dimen.image_rounded_corner
                        )
                    )
                )

            // Set thumbnail
            run {
                val requestLoader = Glide.with(requireContext()).load(mediaInfo.thumbnail)
                val imageView = view.findViewById<ImageView>(R.id.ivThumbnail)
                requestLoader.apply(options).into(imageView)
            }

            // Set profile
            run {
                val requestLoader = Glide.with(requireContext()).load(mediaInfo.authorProfileUrl)
                val imageView = view.findViewById<ImageView>(R.id.ivUserProfile)
                requestLoader.circleCrop().into(imageView)
            }

            // Set others
            run {
                view.findViewById<TextView>(R.id.tvUserName).text = mediaInfo.author
                view.findViewById<TextView>(R.id.tvDesc).text = mediaInfo.caption
                val durationText = view.findViewById<TextView>(R.id.tvDuration)
                // A duration of zero or less hides the field instead of showing a zero time.
                if (mediaInfo.duration > 0) {
                    durationText.visibility = View.VISIBLE
                    durationText.text = AppServices.formatDuration(mediaInfo.duration)
                } else {
                    durationText.visibility = View.GONE
                }
            }
        }

        return view
    }
}
