package app.downloader

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause

/** OkDownload's DownloadListener under the callback names the app's listeners implement. */
interface TaskListener : DownloadListener {
    fun onTaskStart(task: DownloadTask)
    fun onConnectTrialStart(task: DownloadTask, requestHeaderFields: Map<String, List<String>>)
    fun onResponseHeaders(task: DownloadTask, blockIndex: Int, responseHeaderFields: Map<String, List<String>>)
    fun onDownloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause)
    fun onDownloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo)
    fun onRequestHeaders(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>)
    fun onConnectEnd(task: DownloadTask, responseCode: Int, blockCount: Int, responseHeaderFields: Map<String, List<String>>)
    fun onFetchProgressStart(task: DownloadTask, blockIndex: Int, contentLength: Long)
    fun onProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long)
    fun onConnectStart(task: DownloadTask, blockIndex: Int, requestLength: Long)
    fun onTaskEnd(task: DownloadTask, cause: EndCause, e: Exception?)

    override fun taskStart(task: DownloadTask) = onTaskStart(task)

    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: Map<String, List<String>>) =
        onConnectTrialStart(task, requestHeaderFields)

    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) =
        onResponseHeaders(task, responseCode, responseHeaderFields)

    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) =
        onDownloadFromBeginning(task, info, cause)

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) = onDownloadFromBreakpoint(task, info)

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) =
        onRequestHeaders(task, blockIndex, requestHeaderFields)

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) =
        onConnectEnd(task, blockIndex, responseCode, responseHeaderFields)

    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) =
        onFetchProgressStart(task, blockIndex, contentLength)

    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) =
        onProgress(task, blockIndex, increaseBytes)

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) =
        onConnectStart(task, blockIndex, contentLength)

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) = onTaskEnd(task, cause, realCause)
}
