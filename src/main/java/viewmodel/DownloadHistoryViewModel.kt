package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.media.MediaInfo
import com.video.downloader.VideoDownloaderApplication
import util.SortComparator

/** The finished downloads, newest first, from the download manager's list of all items. */
class DownloadHistoryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Recomputed on every change of the full list: completed items only, newest first, copied into
     * a new mutable list.
     */
    val historyItems: LiveData<MutableList<MediaInfo>> =
        getApplication<VideoDownloaderApplication>().downloadManager.allMediaInfos.map { all ->
            all.filter { it.isCompleted() }.sortedWith(SortComparator(10)).toMutableList()
        }
}
