/*
 * Runs at most one ffmpeg merge at a time for tasks waiting in pendingTasks. chooseNextTask
 * proceeds only when ffmpeg is supported and no task holds the slot. It takes the first pending
 * task that is RUNNING or MERGING, builds a MergeSession from its temp file paths, runs the merge
 * into the task's localUri and reports the result. onMergeResult forwards each report to the task,
 * then frees the slot on COMPLETED or FAILED. DownloadMediaTask.pause also edits these fields to
 * abort a merge in progress.
 */
package app.download.merge

import android.net.Uri
import logging.DebugLog
import app.tasks2.PreferenceStore
import com.video.downloader.VideoDownloaderApplication
import java.io.File

object MergeTaskManager : MergeResultListener {

    /**
     * Tasks waiting to merge, in list order; a task leaves when its merge ends or when it is
     * paused while holding the slot.
     */
    val pendingTasks = ArrayList<DownloadMediaTask>()
    /**
     * A non-null value means the slot is taken, and chooseNextTask then returns without doing
     * anything.
     */
    var currentTask: DownloadMediaTask? = null
    var currentMerge: MergeSession? = null

    fun chooseNextTask() {
        DebugLog.log("MergeTaskManager -> chooseNextTask $currentTask")
        if (PreferenceStore.isFfmpegSupported(VideoDownloaderApplication.instance) && currentTask == null) {
            // Picks the first pending task in list order whose state is RUNNING or MERGING; if
            // none matches, the slot stays free.
            currentTask = pendingTasks.find { DownloadState.RUNNING == it.state || DownloadState.MERGING == it.state }
            if (currentTask != null) {
                val session = MergeSession()
                session.videoPath = ""
                session.audioPath = ""
                // -1 marks a merge that has not started; pause cancels ffmpeg only once this is 0
                // or more.
                session.startTime = -1
                session.duration = -1
                currentMerge = session

                val videoPath = currentTask?.videoPath
                val audioPath = currentTask?.audioPath
                if (videoPath != null && audioPath != null) {
                    val fileUri = Uri.parse(currentTask!!.mediaInfo.localUri)
                    val videoFile = File(videoPath)
                    val audioFile = File(audioPath)

                    // The sum of the two file sizes in bytes, used only in the log line; for
                    // example, 30 MB of video plus 5 MB of audio logs 35 MB.
                    val durationEstimate = videoFile.length() +
                            audioFile.length()

                    session.videoPath = videoPath
                    session.audioPath = audioPath
                    session.listener = this
                    session.outputUri = fileUri

                    DebugLog.log("startMerge ${videoPath}, ${audioPath}, $durationEstimate , $fileUri")

                    val progressData: MergeProgressData
                    session.percent = 0

                    val appContext = VideoDownloaderApplication.instance
                    if (PreferenceStore.isFfmpegSupported(appContext)) {
                        session.startTime = 0
                        var mergeSuccess = false
                        var errorMessage: String? = null
                        if (session.outputUri != null) {
                            // merge returns its result directly, so the session goes from started
                            // to finished within this call before any progress is reported.
                            val result = PreferenceStore.ffmpeg!!.merge(
                                    appContext, session.videoPath, session.audioPath, session.outputUri!!)
                            mergeSuccess = result.success
                            session.duration = 0
                            errorMessage = result.error
                        }

                        // Success reports 100 percent with no error; failure reports 0 percent and
                        // passes on the error text from ffmpeg.
                        if (mergeSuccess) {
                            session.percent = 100
                            progressData = MergeProgressData(MergeState.COMPLETED, 100, session.duration, null)
                        } else {
                            session.percent = 0
                            progressData = MergeProgressData(MergeState.FAILED, 0, session.duration, errorMessage)
                        }
                    } else {
                        DebugLog.log("FFmpeg not support")
                        progressData = MergeProgressData(MergeState.FAILED, 0, session.duration, "ffmpeg_not_support")
                    }
                    // The listener is this manager unless pause has cleared it, in which case the
                    // result is not delivered.
                    session.listener?.onMergeResult(progressData)
                } else {
                    // Without both paths the task fails straight away, and the slot is released.
                    onMergeResult(MergeProgressData(MergeState.FAILED, 0, -1, null))
                }
            }
        }
    }

    /**
     * The task sees the report before the slot is cleared; on COMPLETED or FAILED the task leaves
     * pendingTasks and currentTask is reset, so a later chooseNextTask can choose another task.
     */
    override fun onMergeResult(data: MergeProgressData) {
        currentTask?.onMergeStateChanged(data)

        if (MergeState.COMPLETED == data.state ||
                MergeState.FAILED == data.state) {

            if (currentTask != null) {
                pendingTasks.remove(currentTask)
            }
            currentTask = null
        }
    }
}
