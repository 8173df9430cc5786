/*
 * Shows the details of one media item and offers to rename it. The item is held in selectedMedia,
 * which starts as the constructor value. After recreation it is reloaded by the key that
 * onSaveInstanceState stored, and the observer fills the views each time the value changes.
 */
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
import app.callbacks.MultiCallback

class MediaInfoDetailDialog(mediaInfo:MediaInfo?=null):BaseBindingFragment() {
    companion object{
        const val TAG="DialogMediaInfoDetail"
    }
    lateinit var binding: DialogMediaInfoDetail
    /**
     * This is null after recreation until the background lookup posts a result.
     */
    private val selectedMedia= MutableLiveData<MediaInfo?>(mediaInfo)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved key, the constructor value stays as it is.
        savedInstanceState?.getString("media_key")?.let {
            val container=VideoDownloaderApplication.instance.downloadManager
            // Reload the media by its saved key off the main thread
            container.callbackExecutor.execute {
                // postValue is used because this runs on the executor, not the main thread; a
                // lookup that finds nothing posts null, which the observer skips.
                selectedMedia.postValue(container.findMediaInfo(it))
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
        // Tied to the view's lifecycle, so updates stop once the view is destroyed.
        selectedMedia.observe(viewLifecycleOwner){ media->
            if ( media!=null ){
                binding.apply {
                    // Kind 8 fills the name, path, size, duration, quality and resolution.
                    MultiCallback(8, this@MediaInfoDetailDialog, containerApp).invoke(media)
                }
            }
        }
        binding.btnRename.setOnClickListener {
            dismiss()
            // The item is read at click time; if it is null, this dialog still closes but no
            // rename dialog opens.
            selectedMedia.value?.let { RenameDialog(it).show(parentFragmentManager, "DialogRename") }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no item, no key is saved and the recreated dialog stays empty.
        if (selectedMedia.value!=null) {
            outState.putString("media_key", selectedMedia.value!!.key)
        }
    }
}
