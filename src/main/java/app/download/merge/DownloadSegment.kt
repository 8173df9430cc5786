package app.download.merge

import android.net.Uri
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.DownloadTask.Builder
import com.liulishuo.okdownload.core.Util

/** One stream of a media download (the whole file, or its video or its audio), as one OkDownload task. */
class DownloadSegment(
    url: String,
    uri: Uri,
    wifiRequired: Boolean,
    listener: DownloadListener,
    val headers: HashMap<String, Any>
) {
    /**
     * The task is built once for each segment. reset cancels it but keeps it, so a restart reuses
     * the same url, file and listener.
     */
    val task = SegmentTask(url, uri, wifiRequired, listener)
    /**
     * Starts at QUEUED; reset puts the segment back there.
     */
    var state = SegmentState.QUEUED

    fun cancel() = task.cancel()

    /** Stops the transfer and leaves the segment to be sent again from the start of its queue. */
    fun reset() {
        task.cancel()
        state = SegmentState.QUEUED
    }

    /** Bytes written so far. */
    fun getDownloadedBytes(): Long = task.info?.totalOffset ?: 0L

    /** The stream's size as the server gave it, 0 while unknown. */
    fun totalBytes(): Long = task.info?.totalLength ?: 0L
}

/**
 * An OkDownload task with OkDownload's default settings, sent with its segment's listener. It never
 * passes as already completed: DownloadMediaTask creates each merge input file empty to claim its
 * name, and OkDownload would take that existing file for a finished download.
 */
class SegmentTask(url: String, uri: Uri, wifiRequired: Boolean, private val listener: DownloadListener) :
    DownloadTask(
        url, uri, 0, Builder.DEFAULT_READ_BUFFER_SIZE, Builder.DEFAULT_FLUSH_BUFFER_SIZE,
        Builder.DEFAULT_SYNC_BUFFER_SIZE, Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS,
        Builder.DEFAULT_AUTO_CALLBACK_TO_UI_THREAD, Builder.DEFAULT_MIN_INTERVAL_MILLIS_CALLBACK_PROCESS,
        HashMap<String, List<String>>(), if (Util.isUriContentScheme(uri)) Util.getFilenameFromContentUri(uri) else null,
        false, wifiRequired, null, null, null
    ) {

    /** Sets the request headers (values as text) and queues the transfer. */
    fun start(headers: Map<String, Any>) {
        for ((name, value) in headers) {
            // Each header replaces any earlier value under the same name. Non-text values are sent
            // as their toString text, so 1024 is sent as "1024".
            headerMapFields!![name] = listOf(value.toString())
        }
        // The headers are written before enqueue so that the queued request carries them.
        enqueue(listener)
    }
}
