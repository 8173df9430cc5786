package app.callbacks

import app.downloads.ui.QualityBottomSheet
import app.media.MediaInfo

/**
 * Kind 1: receives a quality's size from the download manager's size task (on its executor),
 * keeps it on the media and in the sheet's map under the media key, and posts the map so the sheet
 * shows it. A size of 0 or less (unknown) is recorded in the map only.
 */
class MediaInfoCallback(
    val kind: Int,
    val mediaInfo: MediaInfo,
    val results: HashMap<Any?, Any?>,
    val sheet: QualityBottomSheet
) : (Long) -> Unit {
    override fun invoke(size: Long) {
        if (size > 0) mediaInfo.totalLength = size
        // Size callbacks share this map, so each write takes the map's lock.
        synchronized(results) { results[mediaInfo.key] = size }
        // postValue because this runs on the executor; the same map instance is posted each time.
        sheet.results.postValue(results)
    }
}
