package app.downloads.ui

import android.os.Bundle
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.all.social.video.downloader.R
import com.video.downloader.VideoDownloaderApplication
import app.ui.BaseBindingFragment
import app.databinding.DialogMediaInfoDetail
import app.media.MediaInfo

/**
 * Shows details for one media item. The item passed in is lost on recreation, so only its key is
 * saved and the item is reloaded from the download manager.
 */
class MediaInfoDetailDialog(mediaInfo:MediaInfo?=null):BaseBindingFragment() {
    companion object{
        const val TAG="DialogMediaInfoDetail"
    }
    lateinit var binding: DialogMediaInfoDetail
    /**
     * Wrapped in LiveData so a reload on a background thread can hand the item back through
     * postValue.
     */
    private val selectedMedia= MutableLiveData<MediaInfo?>(mediaInfo)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("media_key")?.let {
            val container=VideoDownloaderApplication.instance.downloadManager
            // Reload the media by its saved key off the main thread
            container.callbackExecutor.execute {
                selectedMedia.postValue(container.getMediaByKey(it))
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        binding = DialogMediaInfoDetail.inflate(inflater, container, false)
        setupListener()
        return binding.root
    }
    private fun setupListener(){
        val containerApp=VideoDownloaderApplication.instance.downloadManager
        selectedMedia.observe(viewLifecycleOwner){ media->
            if ( media!=null ){
                binding.apply {
                    liItemBase.illustration=media.getThumbnail(requireContext())
                    // A negative view count hides the label; the count is formatted with the file
                    // size formatter, so 1500 shows as a size string such as "1.5 kB".
                    liItemBase.tvViewCount.text = if (media.viewCount >= 0) Formatter.formatFileSize(requireContext(), media.viewCount) + " "+getString(R.string.views_label) else ""
                    if (media.mimeType?.startsWith("video/") == true) {
                        liItemBase.tvVideoDuration.visibility = View.VISIBLE
                        // The duration is in milliseconds and shown as elapsed seconds: 95000
                        // gives "01:35".
                        liItemBase.tvVideoDuration.text = if (media.duration > 0) DateUtils.formatElapsedTime(media.duration / 1000) else ""
                    } else {
                        liItemBase.tvVideoDuration.visibility = View.GONE
                    }

                    // Drops only the last extension: "clip.part.mp4" shows as "clip.part".
                    liItemBase.tvLabel.text = media.fileName.substringBeforeLast(".")
                    liItemBase.tvLabelDetail.text = media.type
                    liItemBase.tvSize.text = Formatter.formatFileSize(requireContext(), media.size)
                    liItemBase.tvTime.text = if (media.timeStamp>0) DateUtils.formatElapsedTime(media.timeStamp) else ""
                    // Pending tasks get the LiveData itself so their results can update the item,
                    // which runs this observer again.
                    if (media.tasks.isNotEmpty()){
                        containerApp.taskManager.executeTasks(media.tasks,item = selectedMedia)
                    }
                }
            }
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when no item is loaded, so a recreated dialog stays blank.
        if (selectedMedia.value!=null) {
            outState.putString("media_key", selectedMedia.value!!.key)
        }
    }
}
