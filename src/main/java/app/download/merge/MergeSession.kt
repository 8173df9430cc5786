package app.download.merge

import android.net.Uri

/** The merge MergeTaskManager runs: its inputs, output, progress and who hears the result. */
class MergeSession {
    var videoPath = ""
    var audioPath = ""
    var outputUri: Uri? = null
    /** -1 until ffmpeg starts. */
    var startTime = -1L
    /**
     * Like startTime, -1 until known; percent starts at 0, meaning no progress yet.
     */
    var duration = -1L
    var percent = 0
    var listener: MergeResultListener? = null
}
