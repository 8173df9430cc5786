package feature

import android.content.Context
import android.net.Uri

/** The ffmpeg feature: merges a downloaded video and audio stream into one file. */
interface FFmpegFeature {
    /**
     * Check success in the result; error holds the reason when it is false.
     */
    fun merge(context: Context, videoPath: String, audioPath: String, outputUri: Uri): MergeResult

    /** Stops a merge that is running. */
    fun cancel()
}
