/*
 * Merges a separate video file and audio file into one output Uri with FFmpegKit and reports the
 * outcome as a MergeResult. merge first lets FFmpeg write straight to the Uri through a SAF
 * parameter. If that is unavailable or fails, it merges into a fresh file in the merge directory,
 * retries once, then copies the file to the Uri by content stream or by file path. Failures along
 * the way are logged as analytics events, and the returned reason names the stage that failed.
 */
package com.video.downloader.ffmpeg

import analytics.FirebaseAnalyticsHelper
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFprobeKit
import feature.FFmpegFeature
import feature.MergeResult
import app.util.MimeUtils
import java.io.File
import java.io.FileInputStream
import kotlin.text.equals
import merger.MediaMerger

@Keep
class FFmpegFeatureModuleImpl : FFmpegFeature {

    override fun cancel() {
        FFmpegKitConfig.nativeFFmpegCancel(0)
    }

    /**
     * local path get the media duration
     */
    fun getLocalMediaDuration(path: String): Long {
        // Runs ffprobe synchronously on the path and reads the duration from its media
        // information.
        val ffprobeSession = FFprobeKit.getMediaInformation(path)
        val mediaInformation = ffprobeSession.mediaInformation
        // Duration text is parsed as seconds and truncated, so "12.75" gives 12; missing
        // information or a missing duration gives 0.
        return mediaInformation?.duration?.toDouble()?.toLong() ?: 0
    }

    override fun merge(
        context: Context,
        videoPath: String,
        audioPath: String,
        outputUri: Uri
    ): MergeResult {
        var hasSuccess = false
        var mergeFailedReason: String? = null
        // merge straight into the output uri through a SAF protocol path
        val safPath = FFmpegKitConfig.getSafParameterForWrite(context, outputUri)
        // An empty parameter skips straight to the fallback below.
        if (safPath.isNotEmpty()) {
            val safRc = MediaMerger.mergeMedia(videoPath, audioPath, safPath).returnCode
            hasSuccess = safRc != null && safRc.value == 0
        }

        // fall back to a file in private storage, then copy it to the output uri
        if (!hasSuccess) {
            // remove
            MediaMerger.getMergeDir(context)?.let { it.deleteRecursively() }
            // The directory is fetched again after the recursive delete, so the merge starts in an
            // empty directory. A null directory leaves destFile null, and the result becomes
            // merge_failed_result.
            val cache = MediaMerger.getMergeDir(context)
            var destFile: File? = null
            if (cache != null) {
                cache.mkdirs()
                destFile = MediaMerger.createMergeFile(cache)
                // merge video and audio
                val mergeRc = MediaMerger.mergeMedia(videoPath, audioPath, destFile.absolutePath)
                // A merge fails on a missing or nonzero return code, or when the output file is
                // empty even though FFmpeg reported success.
                if (mergeRc.returnCode == null || mergeRc.returnCode?.value != 0 || destFile.length() <= 0) {
                    val params = Bundle()
                    // A null return code is logged as the text "null".
                    params.putString("code", "" + mergeRc.returnCode?.value)
                    runCatching {
                        FirebaseAnalyticsHelper.getInstance()
                            .logEvent("merge_file_failed", params)
                    }

                    // retry
                    destFile = MediaMerger.createMergeFile(cache)
                    val mergeRetryRc = MediaMerger.mergeMedia(videoPath, audioPath, destFile.absolutePath)
                    if (mergeRetryRc.returnCode == null || mergeRetryRc.returnCode?.value != 0 || destFile.length() <= 0
                    ) {
                        val params2 = Bundle()
                        params2.putString("code", "" + mergeRetryRc.returnCode?.value)
                        runCatching {
                            FirebaseAnalyticsHelper.getInstance().logEvent(
                                "merge_file_retry_failed",
                                params2
                            )
                        }
                        // Clearing destFile after the second failure sends control to
                        // merge_failed_result.
                        destFile = null
                    }
                } // .end mergeRc
            } // .end destFile
            if (destFile != null) {
                var copiedUri: Uri? = null
                val scheme = outputUri.scheme
                // A null scheme compares unequal here without throwing, and the file branch
                // handles it.
                if (scheme.equals("content", ignoreCase = true)) {
                    try {
                        // The output stream is closed once the loop ends; copiedUri is set after.
                        val stream = context.contentResolver.openOutputStream(outputUri)
                        if (stream != null) {
                            val buffer = ByteArray(1024)
                            var bytesRead = 0
                            // read returns -1 at end of file, which stops the loop; use closes
                            // both streams even when a write throws.
                            stream.use { FileInputStream(destFile).use { s ->
                                while (s.read(buffer).also { res ->
                                        bytesRead = res
                                    } > 0) {
                                    stream.write(buffer, 0, bytesRead)
                                }
                            } }
                            copiedUri = outputUri
                        }
                    } catch (e: Throwable) {
                        // the copy failed, reported as merge_failed_on_copy
                    }
                } else if (scheme.isNullOrEmpty()
                    || scheme.equals("file", ignoreCase = true)
                ) {
                    // A Uri with no scheme is treated as a plain file path, and the copy
                    // overwrites any existing file there.
                    val path = outputUri.path
                    if (path != null) {
                        val copied = runCatching {
                            // A failed copy leaves copiedUri null; the temp file is removed either way.
                            destFile.copyTo(File(path), true, 8192)
                        }.isSuccess
                        MimeUtils.delete(destFile)
                        if (copied) copiedUri = outputUri
                    }
                } else {
                    // unknown scheme
                    runCatching {
                        FirebaseAnalyticsHelper.getInstance()
                            .logEvent("copy_merge_file_unknown_scheme", null)
                    }
                }
                // Only a completed copy counts as success. An unknown scheme, a null stream or
                // path, or a failed copy all end as merge_failed_on_copy.
                if (copiedUri != null) {
                    hasSuccess = true
                } else {
                    mergeFailedReason = "merge_failed_on_copy"
                }
            } else {
                mergeFailedReason = "merge_failed_result"
            }
        }
        // The reason stays null whenever hasSuccess is true, including when the direct SAF merge
        // succeeded.
        return MergeResult(hasSuccess, mergeFailedReason)
    }
}
