package merger

import android.content.Context
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import java.io.File

/** Runs ffmpeg to put a video stream and an audio stream into one file without re-encoding. */
object MediaMerger {
    /**
     * -y overwrites the output. The first video stream of the first input and the first audio of
     * the second are copied without re-encoding.
     */
    fun mergeMedia(videoPath: String, audioPath: String, outputPath: String): FFmpegSession =
        FFmpegKit.executeWithArguments(
            arrayOf("-y", "-i", videoPath, "-i", audioPath, "-map", "0:v:0", "-map", "1:a:0", "-c", "copy", outputPath)
        )

    /** The folder for merge output that is then copied to its destination. */
    fun getMergeDir(context: Context): File? = File(context.cacheDir, "merged")

    /**
     * Each call creates a new empty file with a unique name inside dir.
     */
    fun createMergeFile(dir: File): File = File.createTempFile("merge", ".mp4", dir)
}
