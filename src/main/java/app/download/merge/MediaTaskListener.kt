/*
 * Receives okdownload callbacks for every segment of one DownloadMediaTask and turns them into
 * segment and task states. A callback is matched to its segment by comparing the DownloadTask
 * instance. taskStart marks a segment and the media as running, and fetchProgress refreshes
 * listeners on each chunk. taskEnd records the segment outcome, starts the merge or finish step
 * once all segments are complete, or fails the whole media with an error code. The remaining
 * callbacks are empty or only log.
 */
package app.download.merge

import logging.DebugLog
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.exception.FileBusyAfterRunException
import com.liulishuo.okdownload.core.exception.InterruptException
import com.liulishuo.okdownload.core.exception.NetworkPolicyException
import com.liulishuo.okdownload.core.exception.PreAllocateException
import com.liulishuo.okdownload.core.exception.ResumeFailedException
import com.liulishuo.okdownload.core.exception.RetryException
import com.liulishuo.okdownload.core.exception.SQLiteException
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

class MediaTaskListener(val downloadTask: DownloadMediaTask) : DownloadListener {

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {}

    /**
     * Called for every chunk read, so the manager's listener is notified very often while bytes
     * arrive.
     */
    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
        downloadTask.downloadManager.notifyListener(downloadTask.mediaInfo)
    }

    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {
        DebugLog.log("DownloadMediaInfoTaskListener downloadFromBeginning ${task.url}")
    }

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {}

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
        DebugLog.log("DownloadMediaInfoTaskListener downloadFromBreakpoint ${task.url}")
    }

    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
    }

    /**
     * Ends of one segment, not of the whole media; the media advances only through the checks
     * below.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?) {
        DebugLog.log("DownloadMediaInfoTaskListener taskEnd ${task.url} $cause , $e")

        // End causes other than COMPLETED and ERROR, such as a cancel from pause, leave the
        // segment's state unchanged.
        downloadTask.tasks.forEach {
            if (it.task == task) {
                if (EndCause.COMPLETED == cause) {
                    it.state = SegmentState.COMPLETED
                } else if (EndCause.ERROR == cause) {
                    it.state = SegmentState.FAILED
                }
            }
        }
        val mediaInfo = downloadTask.mediaInfo
        val downloadManager = downloadTask.downloadManager
        // For example, if video finishes while audio is still running, only listeners are
        // refreshed; when audio then finishes, both are complete and startTask begins the merge.
        if (cause == EndCause.COMPLETED) {
            if (downloadTask.isAllCompleted()) {
                downloadTask.startTask()
            } else {
                downloadManager.notifyListener(mediaInfo)
            }
        } else if (EndCause.ERROR == cause) {
            // One failed segment fails the whole media; the other segments are not cancelled here,
            // and the state is assigned directly, so setState's endCause update is skipped.
            downloadTask.state = DownloadState.FAILED
            // Maps the exception type to an error code string; the first matching branch wins, and
            // a null or unlisted exception becomes "error_download_internal".
            val errorCode = when (e) {
                is NetworkPolicyException -> {
                    "network_policy_exception"
                }
                is SQLiteException -> {
                    "sqlite_exception"
                }
                is ResumeFailedException -> {
                    "resume_failed_exception"
                }
                is PreAllocateException -> {
                    "pre_allocate_exception"
                }
                is RetryException -> {
                    "retry_exception"
                }
                is ServerCanceledException -> {
                    "server_canceled_exception"
                }
                is FileBusyAfterRunException -> {
                    "file_busy_after_run_exception"
                }
                is InterruptException -> {
                    "interrupt_exception"
                }
                is SSLException -> {
                    "ssl_exception"
                }
                is ConnectException -> {
                    "connect_exception"
                }
                is UnknownHostException -> {
                    "unknown_host_exception"
                }
                else -> {
                    "error_download_internal"
                }
            }
            // The chosen code goes to the manager with the FAILED state so it can be shown or
            // stored.
            downloadManager.onTaskStateChanged(mediaInfo, downloadTask.state, errorCode)
        }
    }

    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
    }

    override fun taskStart(task: DownloadTask) {
        DebugLog.log("DownloadMediaInfoTaskListener taskStart ${task.url}")
        // After marking the started segment, all segments are counted again, so the media becomes
        // RUNNING when at least one segment, including this one, is running.
        var countRunning = 0
        downloadTask.tasks.forEach { segment ->
            if (segment.task == task) {
                segment.state = SegmentState.RUNNING
            }
            if (SegmentState.RUNNING == segment.state) {
                countRunning++
            }
        }
        if (countRunning > 0) {
            downloadTask.state = DownloadState.RUNNING
        }
        downloadTask.downloadManager.notifyListener(downloadTask.mediaInfo)
    }

    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: Map<String, List<String>>) {
    }
}
