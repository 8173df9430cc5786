/*
 * Runs one of several unrelated jobs, chosen by the integer kind, with owner and payload cast to
 * whatever that job needs. invoke(Any?) is the entry point. Kinds 0, 9 and 10 are passed on to
 * invoke(Throwable?), kinds 3 and 4 to onResult, and the other kinds are handled inline. Kind 8
 * fills a media detail dialog, and when the duration is unknown it schedules a kind 7 callback
 * that stores the duration and posts a view update. If a kind does not match the types of its
 * owner, payload and argument, the casts throw ClassCastException.
 */
package app.callbacks

import app.billing.BillingManager
import app.download.DownloadManager
import app.download.MediaTask
import app.download.merge.DownloadMediaTask
import app.downloads.ui.MediaInfoDetailDialog
import app.media.MediaInfo
import com.all.social.video.downloader.R
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Task
import logging.DebugLog
import steps.DownloadStep
import services.AppServices
import app.tasks3.ResultCallback
import locks.LockHolder
import kotlin.jvm.internal.Lambda
import java.io.IOException
import java.util.concurrent.CancellationException
import results.ResultHolder
import handlers.HandlerHolder
import futures.CompletionResolver
import errors.ErrorSink

/**
 * One-argument callback shared by several call sites; [kind] selects what it does
 * with [owner] and [payload].
 */
class MultiCallback(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Kind 3 applies a purchase verification result to the BillingManager, stores the verification
     * time and posts an empty UI event. Any other kind treats owner as a two-argument listener and
     * calls it with either the payload or an error string.
     */
    fun onResult(i: Int) {
        when (kind) {
            3 -> {
        val billing =owner as BillingManager
        // The log lines before and after updatePurchaseState show the live purchase list on each
        // side of the update.
        DebugLog.log("verifyPurchase result before $i , ${billing.purchasesLive.value}")
        billing.updatePurchaseState(payload as Purchase,i)
        DebugLog.log("verifyPurchase result after $i , ${billing.purchasesLive.value}")
        billing.prefs.edit().putLong("verify_purchase_time", System.currentTimeMillis()).apply()
        billing.uiEvent.postValue("")
            }
            else -> {
                // Only a positive result counts as success. For example, i = 0 or i = -1 calls
                // owner(null, "UNKNOWN_ERROR").
                if (i > 0) {
                    (owner as (MediaInfo?, String?) -> Unit).invoke(payload as MediaInfo?, null)
                }else{
                    (owner as (MediaInfo?, String?) -> Unit).invoke(null, "UNKNOWN_ERROR")
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            // Kinds 0, 9 and 10 cast the argument to Throwable?, so null passes through but any
            // other type throws.
            0 -> invoke(p1 as Throwable?)
            9 -> invoke(p1 as Throwable?)
            // Any Number is accepted, and toInt truncates it, so 1.9 becomes 1 and counts as
            // success in onResult.
            4 -> onResult((p1 as Number).toInt())
            3 -> onResult((p1 as Number).toInt())
            7 -> {
        val info = owner as MediaInfo
        info.duration =( p1 as Number).toLong()
        val dialog =payload as MediaInfoDetailDialog
        val durationView = dialog.binding.tvDuration
        // The duration is set on the MediaInfo before posting, so the ResultCallback that runs on
        // the view's thread reads the new value.
        durationView.post(ResultCallback(28,durationView, info))
            }
            10 -> invoke(p1 as Throwable?)
            8 -> {
        val info = p1 as MediaInfo?
        if (info != null){
            val dialog = owner as MediaInfoDetailDialog
            dialog.binding.tvFileName.text = info.fileName
            val manager = payload as DownloadManager
            val pathView = dialog.binding.tvPath
            pathView.text = DownloadManager.getFilePath(info)
            val totalLength = info.totalLength
            // Sizes use decimal units. For example, 2,500,000 bytes gives 2.5 MB, 800,000 bytes
            // gives 0.8, falls below 1 and shows 800 KB, and 999 bytes gives 0 KB and shows the
            // byte format.
            val sizeMb = totalLength / 1_000_000F
            val string: String
            if (sizeMb >= 1){
                string = String.format(dialog.requireContext().getString(R.string.file_size_mb), sizeMb)
            }else{
                val sizeKb = (totalLength / 1000).toInt()
                string = if (sizeKb >= 1){
                    String.format(dialog.requireContext().getString(R.string.file_size_kb), sizeKb)
                }else{
                    String.format(dialog.requireContext().getString(R.string.file_size_b), info.totalLength.toInt())
                }
            }
            dialog.binding.tvFileSize.text = string
            // A duration of zero or less means unknown. A MediaTask then runs on the manager's
            // callbackExecutor with a kind 7 callback, which fills tvDuration later.
            if (info.duration <= 0){
                val durationCallback =MultiCallback(7,info, dialog)
                val task= MediaTask(manager,info,durationCallback)
                manager.callbackExecutor.execute(task)
            }else{
                dialog.binding.tvDuration.text = AppServices.formatDuration(info.duration)
            }
            // Empty quality and resolution labels are shown as "N/A".
            dialog.binding.tvFileQuality.text = if (info.qualityLabel.isEmpty())"N/A" else info.qualityLabel
            dialog.binding.tvFileResolution.text = if (info.resolutionLabel.isEmpty())"N/A" else info.resolutionLabel
        }
            }
            6 -> {
        val checkForUpdateTask = p1 as Task<*>
        // An incomplete or failed task is ignored, as reading result on a failed task throws.
        if (checkForUpdateTask.isSuccessful) {
            val result = checkForUpdateTask.result as Boolean
            if (result) {
                val manager = owner as DownloadManager
                // payload is the key string to look up. If no MediaInfo is found, nothing happens.
                val findMediaInfo = manager.findMediaInfo(payload as String)
                if (findMediaInfo != null) {
                    // A task already present in taskMap is retried. Otherwise the media is
                    // enqueued again with false.
                    val downloadMediaTask = manager.taskMap[findMediaInfo.key] as DownloadMediaTask?
                    if (downloadMediaTask != null) {
                        downloadMediaTask.retry()
                    } else {
                        manager.enqueue(findMediaInfo, false)
                    }
                }
            }
        }
            }
            5 -> {
        val booleanValue = p1 as Boolean
        // true retries the download with the flag set. false schedules work for the media instead.
        if (booleanValue) {
            (owner as DownloadManager).retry((payload as MediaInfo),true)
        } else {
            val downloadManager = owner as DownloadManager
            downloadManager.scheduleWork(payload as MediaInfo)
        }
            }
            else -> {
                // The argument must be a non-null IOException or the cast throws. The step then
                // runs while holding owner's monitor, so it cannot overlap other code that
                // synchronizes on the same lock.
                val io = p1 as IOException
        val lock = owner as LockHolder
        val step = payload as DownloadStep
        synchronized(lock) { step.execute() }
            }
        }
    }

    fun invoke(e: Throwable?) {
        // Any kind other than 0 and 9, including 10, reports payload to the ErrorSink and ignores
        // e.
        when (kind) {
            // Each path sets done before touching the future. The source, pending and completer
            // references are cleared only when cancel, setException or set returns true, so a
            // future that was already completed keeps them.
            0 -> {

        if (e != null) {
            if (e is CancellationException) {
                val call = owner as CompletionResolver
                call.done = true
                val fut = call.pending
                if (fut != null && fut.future.cancel(true)) {
                    call.source = null
                    call.pending = null
                    call.completer = null
                }
            } else {
                val call = owner as CompletionResolver
                call.done = true
                val fut = call.pending
                if (fut != null && fut.future.setException(e)) {
                    call.source = null
                    call.pending = null
                    call.completer = null
                }
            }
        } else {
            val call = owner as CompletionResolver
            val v = (payload as ResultHolder).value()
            call.done = true
            val fut = call.pending
            if (fut != null && fut.future.set(v)) {
                call.source = null
                call.pending = null
                call.completer = null
            }
        }
            }
            // Kind 9 removes the payload Runnable from the handler's queue, so it does not run if
            // it is still waiting.
            9 -> (owner as HandlerHolder).handler.removeCallbacks(payload as Runnable)
            else -> (owner as ErrorSink).report(payload )
        }
    }
}
