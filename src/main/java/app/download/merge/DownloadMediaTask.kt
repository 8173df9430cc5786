/*
 * Tracks one media item whose content is fetched either as a single stream written straight to its
 * final location, or as separate video and audio files in the cache "merge" folder that must be
 * merged afterwards. The constructor builds the DownloadSegment list and temp files, and start()
 * launches every segment. MediaTaskListener reports segment events back, and once every segment is
 * complete it calls startTask, which hands a split download to startMergeTask and a single one to
 * startSingleDownload. Merge outcomes return through onMergeStateChanged. MergeTaskManager reads
 * state, videoPath and audioPath, and pause() edits that manager's shared fields directly.
 */
package app.download.merge

import android.net.Uri
import app.download.DownloadManager
import app.media.MediaInfo
import app.tasks2.PreferenceStore
import app.util.MimeUtils
import com.video.downloader.VideoDownloaderApplication
import java.io.File
import kotlinx.coroutines.launch
import media.MediaRegistry

class DownloadMediaTask(
        val downloadManager: DownloadManager,
        val mediaInfo: MediaInfo,
        val wifiOnly: Boolean
) {

    /**
     * The setter is renamed because the property's default JVM setter would clash with the
     * setState(DownloadState) method below; assigning state directly skips that method's endCause
     * update and completion report.
     */
    @set:JvmName("assignState")
    var state: DownloadState = DownloadState.QUEUED
    /**
     * Built during construction around this instance and handed to every segment, so all segment
     * events for this media arrive at one listener.
     */
    val listener: MediaTaskListener = MediaTaskListener(this)

    /**
     * Holds one segment for a single stream, or two (video first, then audio) when both are
     * present; tasks.size > 1 is how other methods detect the merge case.
     */
    val tasks: ArrayList<DownloadSegment> = ArrayList()
    /**
     * Assigned only in the two-segment case; MergeTaskManager reads these as merge inputs and
     * cleanupMergeFiles deletes them.
     */
    var videoPath = ""
    var audioPath = ""

    init {
        // Already completed media gets no segments, so requeueTasks does nothing and
        // isAllCompleted returns true because 0 equals 0.
        if (mediaInfo.isCompleted) {
            state = DownloadState.COMPLETED
        } else {
            val headers = HashMap<String, Any>()
            if (MediaRegistry.isTikTok(mediaInfo.source)) {
                headers["referer"] = "https://www.tiktok.com/"
            }
            // A cookie string is added only when the registry has an entry for this source; the
            // same headers map is passed to every segment.
            MediaRegistry.cookies[mediaInfo.source]?.let { headers["cookies"] = it }
            if (mediaInfo.hasVideo() && mediaInfo.hasAudio()) {
                // Video and audio go into separate files of the cache "merge" folder,
                // numbered "name(1).ext", "name(2).ext", ... when the name is taken
                var temp = MimeUtils.toFileName(mediaInfo.videoUrl)
                var context = VideoDownloaderApplication.instance
                // The name is split at its last dot, so "clip.v2.mp4" gives base "clip.v2" and
                // extension ".mp4"; a name without a dot keeps the whole name as the base.
                var dotIndex = temp.lastIndexOf(".")
                var baseName = if (dotIndex >= 0) temp.substring(0, dotIndex) else temp
                var extension = if (dotIndex >= 0) temp.substring(dotIndex) else ""
                // External cache is used when available; otherwise the internal cache directory
                // holds the merge folder.
                var mergeDir = File(context.externalCacheDir ?: context.cacheDir, "merge")
                if (!mergeDir.exists()) {
                    mergeDir.mkdirs()
                }
                var path = File(mergeDir, temp)
                var index = 0
                // If "clip.mp4" and "clip(1).mp4" already exist, the loop stops at "clip(2).mp4".
                while (path.exists()) {
                    index++
                    path = File(mergeDir, "$baseName($index)$extension")
                }
                // Creating the empty file reserves the name, so if the audio file name matches,
                // the audio probe below sees this file and takes a numbered name instead.
                path.createNewFile()
                videoPath = path.absolutePath
                tasks.add(DownloadSegment(mediaInfo.videoUrl, Uri.fromFile(path), wifiOnly, listener, headers))

                // The audio file is named by the same steps, so both inputs end up side by side in
                // the merge folder.
                temp = MimeUtils.toFileName(mediaInfo.audioUrl)
                context = VideoDownloaderApplication.instance
                dotIndex = temp.lastIndexOf(".")
                baseName = if (dotIndex >= 0) temp.substring(0, dotIndex) else temp
                extension = if (dotIndex >= 0) temp.substring(dotIndex) else ""
                mergeDir = File(context.externalCacheDir ?: context.cacheDir, "merge")
                if (!mergeDir.exists()) {
                    mergeDir.mkdirs()
                }
                path = File(mergeDir, temp)
                index = 0
                while (path.exists()) {
                    index++
                    path = File(mergeDir, "$baseName($index)$extension")
                }
                path.createNewFile()
                audioPath = path.absolutePath
                tasks.add(DownloadSegment(mediaInfo.audioUrl, Uri.fromFile(path), wifiOnly, listener, headers))
            } else {
                // Only one stream exists here: audio is preferred when present, and it downloads
                // straight to mediaInfo.localUri, so no merge step follows.
                val url = if (mediaInfo.hasAudio()) mediaInfo.audioUrl else mediaInfo.videoUrl
                val localUri = Uri.parse(mediaInfo.localUri)
                tasks.add(DownloadSegment(url, localUri, wifiOnly, listener, headers))
            }
        }
    }

    /**
     * Only the two-segment case has temp files to remove; any Throwable from file access is caught
     * so cleanup never propagates an error.
     */
    fun cleanupMergeFiles() {
        if (tasks.size > 1) {
            try {
                val videoFile = File(videoPath)
                if (videoFile.exists()) {
                    videoFile.delete()
                }
                val audioFile = File(audioPath)
                if (audioFile.exists()) {
                    audioFile.delete()
                }
            } catch (e: Throwable) {
            }
        }
    }

    fun start() = requeueTasks()

    /**
     * Every segment is started, then the task is marked QUEUED; with an empty list the state is
     * left as it was, for example COMPLETED.
     */
    fun requeueTasks() {
        if (tasks.isNotEmpty()) {
            tasks.forEach { it.task.start(it.headers) }
            setState(DownloadState.QUEUED)
        }
    }

    /**
     * A stored totalLength wins; otherwise segment sizes are summed, and one unknown size makes
     * the result 0. For example, 5 MB plus 2 MB gives 7 MB, while 5 MB plus an unknown size gives
     * 0.
     */
    fun getTotalSize(): Long {
        if (mediaInfo.totalLength > 0) {
            return mediaInfo.totalLength
        }
        var totalSize = 0L
        var length = 0L
        for (task in tasks) {
            length = task.totalBytes()
            if (length > 0) totalSize += length else return 0
        }
        return totalSize
    }

    /**
     * Counts segments marked COMPLETED by MediaTaskListener; an empty list counts as all
     * completed.
     */
    fun isAllCompleted(): Boolean {
        var countCompleted = 0
        tasks.forEach {
            if (SegmentState.COMPLETED == it.state) {
                countCompleted++
            }
        }
        return countCompleted == tasks.size
    }

    /**
     * COMPLETED finishes in a coroutine through mergeCompletionTask, and RUNNING only refreshes
     * listeners. FAILED reports the error code, falling back to "error_merge_failed", and then
     * asks MergeTaskManager to pick another task; other merge states are ignored.
     */
    fun onMergeStateChanged(data: MergeProgressData) {
        if (MergeState.COMPLETED == data.state) {
            downloadManager.taskScope.launch {
                mergeCompletionTask(this@DownloadMediaTask, data)
            }
        } else if (MergeState.RUNNING == data.state) {
            downloadManager.notifyListener(mediaInfo)
        } else if (MergeState.FAILED == data.state) {
            state = DownloadState.FAILED
            downloadManager.onTaskStateChanged(mediaInfo, state, data.errorCode ?: "error_merge_failed")

            downloadManager.taskScope.launch {
                MergeTaskManager.chooseNextTask()
            }
        }
    }

    /**
     * Identity is mediaInfo.key, which is what pendingTasks.remove and the currentTask comparison
     * in pause rely on.
     */
    override fun equals(other: Any?): Boolean {
        other ?: return false

        if (other !is DownloadMediaTask) {
            return false
        }

        return mediaInfo.key == other.mediaInfo.key
    }

    /**
     * Acts only while RUNNING or MERGING: every segment is cancelled, and if this task holds the
     * merge slot, the session's listener is detached, the slot is released and the task leaves the
     * pending list.
     */
    fun pause() {
        if (DownloadState.MERGING == state ||
                DownloadState.RUNNING == state) {
            tasks.forEach { it.cancel() }
            if (DownloadState.MERGING == state) {
                if (this == MergeTaskManager.currentTask) {
                    MergeTaskManager.currentTask?.also {
                        MergeTaskManager.currentMerge?.also { session ->
                            session.listener = null
                            if (session.listener != null) {
                                session.listener?.onMergeResult(MergeProgressData(MergeState.PAUSED, session.percent, -1L, null))
                            }
                            // startTime stays -1 until chooseNextTask begins the merge and sets it
                            // to 0, so ffmpeg is cancelled only for a merge that has started.
                            if (session.startTime >= 0) {
                                PreferenceStore.ffmpeg?.cancel()
                            }
                            MergeTaskManager.currentMerge = null
                        }
                        MergeTaskManager.pendingTasks.remove(it)
                        MergeTaskManager.currentTask = null
                    }
                }
            }
            setState(DownloadState.PAUSED)

        }

    }

    /**
     * If every segment already finished, the task goes straight to startTask; otherwise only
     * unfinished segments are re-queued and restarted, so completed files are not fetched again.
     */
    fun resume() {
        if (state == DownloadState.PAUSED) {
            if (isAllCompleted()) {
                startTask()
            } else {
                setState(DownloadState.RUNNING)
                tasks.forEach { segment ->
                    if (SegmentState.COMPLETED != segment.state) {
                        segment.state = SegmentState.QUEUED
                        segment.task.start(segment.headers)
                    }
                }
            }
        }
    }

    /**
     * Follows the same path as resume, but FAILED tasks are accepted as well as PAUSED ones.
     */
    fun retry() {
        if (state == DownloadState.PAUSED || state == DownloadState.FAILED) {
            if (isAllCompleted()) {
                startTask()
            } else {
                setState(DownloadState.RUNNING)
                tasks.forEach { segment ->
                    if (SegmentState.COMPLETED != segment.state) {
                        segment.state = SegmentState.QUEUED
                        segment.task.start(segment.headers)
                    }
                }
            }
        }
    }

    /**
     * The two-segment case switches to MERGING and runs startMergeTask in the manager's scope. The
     * single case first stores the computed size in mediaInfo.totalLength; when that is already
     * positive, the value is simply kept.
     */
    fun startTask() {
        if (tasks.size > 1) {
            setState(DownloadState.MERGING)
            downloadManager.notifyListener(mediaInfo)
            downloadManager.taskScope.launch {
                startMergeTask(this@DownloadMediaTask)
            }
        } else {
            mediaInfo.totalLength = getTotalSize()
            downloadManager.taskScope.launch {
                startSingleDownload(this@DownloadMediaTask)
            }
        }
    }

    fun setState(newState: DownloadState) {

        state = newState

        // endCause stores the enum ordinal, so reordering DownloadState changes the stored
        // numbers.
        mediaInfo.endCause = state.ordinal

        // Only COMPLETED is reported to the manager from here; other states are only recorded.
        when (state) {
            DownloadState.COMPLETED -> {
                downloadManager.onTaskStateChanged(mediaInfo, state, null)
            }
            else -> {}
        }

    }
}
