package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.media.MediaInfo
import com.video.downloader.VideoDownloaderApplication

/** The downloads started in this run (the download manager's active list), for the home list. */
class DownloadingMediaViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Reads the manager's active list once, when the view model is created.
     */
    val downloadingItems: LiveData<ArrayList<MediaInfo>> =
        getApplication<VideoDownloaderApplication>().downloadManager.activeMediaInfos
}
