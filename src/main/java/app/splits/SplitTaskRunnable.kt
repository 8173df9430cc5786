/*
 * Runs one of several jobs chosen by the integer kind, and each job casts three untyped slots to
 * the types it expects. The primary constructor fills arg3, arg1 and arg2 in that order, so a
 * caller's first argument lands in arg3, and each branch must read the slots with the same layout
 * its creator used. Kind 2 runs a Callable and reposts a kind 1 instance on a Handler, so the
 * consumer receives the result on that Handler's thread. Kind 5 checks, copies, verifies and
 * promotes split APK files under a file lock, or emulates installation when all are already
 * verified, and reports through an InstallCallback. Kind 6 sends a report and then blocks for a
 * backoff delay. The remaining kinds forward their payload to listeners, callbacks, a scheduler or
 * a queue.
 */
package app.splits

import actions.ActionRunnable
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.Typeface
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.s0_2
import callbacks.CallbackWrapper
import clicks.ClickHandler
import com.google.android.gms.tasks.TaskCompletionSource
import consumers.ResultConsumer
import crashes.CrashEvent
import db.ReportData
import events.EventQueue
import fonts.TypefaceCallback
import logging.LogHelper
import org.json.JSONObject
import reporting.ReportQueue
import reports.ReportSender
import scheduling.TaskScheduler
import sessions.SessionManager
import signalresults.SignalsResult
import signals.SignalsCallback
import splitcontext.SplitInstallContext
import splitinstall.SplitInstallListener
import splitinstall.SplitInstallService
import splits.SplitEmulation
import splits.SplitFileStore
import app.support.InstallCallback
import app.support.TaskParams
import tracking.ActivityTrackerAdapter
import app.tasks2.WorkIdHolder
import app.tasks2.WorkProcessor
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runnable whose work is selected by [kind].
 */
class SplitTaskRunnable(
    @JvmField var kind: Int,
    @JvmField val arg3: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?
) : Runnable {

    /**
     * Maps sender to arg3, report to arg1 and completion source to arg2, which is the layout that
     * kind 6 reads back.
     */
    constructor(sender: ReportSender?, report: ReportData?, source: TaskCompletionSource<*>?) :
        this(6, sender, report, source)

    /**
     * Places taskParams in arg3, processor in arg1 and the token in arg2, matching the casts in
     * kind 3.
     */
    constructor(processor: WorkProcessor, startStopToken: WorkIdHolder, taskParams: TaskParams?) :
        this(3, taskParams, processor, startStopToken)

    /**
     * Dispatches on kind. A slot holding a different type from the one the branch casts to throws
     * ClassCastException, and any kind outside 0 to 14 falls to the last branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Does nothing when arg1 carries no callback. The typeface in arg2 may be null and
                // is passed through unchanged.
                val holder = arg1 as s0_2
                val typeface = arg2 as Typeface?
                val callback = holder.c as TypefaceCallback?
                callback?.onTypefaceRetrieved(typeface)
            }

            // Delivery half of kind 2: arg1 is the consumer and arg2 the result, which may be
            // null.
            1 -> (this.arg1 as ResultConsumer).accept(this.arg2)
            2 -> {
                var result: Any?
                try {
                    // Any Exception from the Callable becomes a null result, so the consumer
                    // cannot tell a failure from a genuine null return.
                    result = (this.arg1 as Callable<*>).call()
                } catch (e: Exception) {
                    result = null
                }

                // Reposts as kind 1 with the consumer in arg1 and the result in arg2, so accept
                // runs on the Handler's thread rather than the thread running this instance. The
                // reposted instance keeps this runnable in arg3 but never reads it.
                val consumer = this.arg2 as ResultConsumer?
                (this.arg3 as Handler).post(SplitTaskRunnable(1, this, consumer, result))
            }

            3 -> {
                (this.arg1 as WorkProcessor).startWork(this.arg2 as WorkIdHolder?, this.arg3 as TaskParams?)
            }

            // A null view in arg2 skips the click handler entirely.
            4 -> if (this.arg2 as View? != null) {
                (this.arg3 as ClickHandler).onClick(this.arg2 as View)
            }

            5 -> {
                // Copying is only needed when some requested split is not verified yet.
                var needsCopy = false
                // For each Intent, the split_id extra names id.apk in verified-splits, and a
                // missing extra gives null.apk. The first missing file sets needsCopy and stops
                // the scan, while an empty list leaves it false and leads to emulation. Any
                // failure here reports -11 and ends the run.
                try {
                    val verifier = (this.arg3 as SplitInstallContext).verifier
                    for (item in this.arg1 as List<*>) {
                        val splitId = (item as Intent).getStringExtra("split_id")
                        val fileStore = verifier.fileStore as SplitFileStore
                        val verifiedDir = File(fileStore.splitDirectory(), "verified-splits")
                        SplitFileStore.ensureDirectory(verifiedDir)
                        if (!SplitFileStore.childFile(verifiedDir, "$splitId.apk").exists()) {
                            needsCopy = true
                            break
                        }
                    }
                } catch (e: Exception) {
                    Log.e("CyneNex", "Error checking verified files.", e)
                    (this.arg2 as InstallCallback).onError(-11)
                    return
                }

                val installContext = this.arg3 as SplitInstallContext
                val callback = this.arg2 as InstallCallback
                if (needsCopy) {
                    val intents = this.arg1 as List<*>
                    val verifier = installContext.verifier
                    val fileStore = installContext.fileStore
                    val result: Int? = try {
                        // The lock file lock.tmp in the split directory keeps concurrent copy runs
                        // apart, and use closes the channel when the block ends.
                        val channel = RandomAccessFile(File(fileStore.splitDirectory(), "lock.tmp"), "rw").channel
                        channel.use {
                            val lock = try {
                                // tryLock returns null when another process holds the lock, and
                                // OverlappingFileLockException means this JVM already holds it.
                                // Both yield a null result, which makes run return without calling
                                // the callback.
                                channel.tryLock()
                            } catch (e: OverlappingFileLockException) {
                                null
                            }

                            if (lock == null) {
                                null
                            } else {
                                var copied = false
                                try {
                                    Log.i("CyneNex", "Copying splits.")
                                    for (item in intents) {
                                        val intent = item as Intent
                                        val splitId = intent.getStringExtra("split_id")
                                        val descriptor: AssetFileDescriptor? = installContext.appContext.contentResolver
                                            .openAssetFileDescriptor(intent.data, "r")

                                        descriptor.use {
                                            val unverifiedDir = File(fileStore.splitDirectory(), "unverified-splits")
                                            SplitFileStore.ensureDirectory(unverifiedDir)
                                            val target = SplitFileStore.childFile(unverifiedDir, "$splitId.apk")
                                            // A target is written only when it is missing or its
                                            // length differs from the descriptor's, and only if no
                                            // verified file with that id exists. An existing
                                            // target of equal length is kept as is.
                                            if (target.exists() && target.length() != descriptor!!.length
                                                || !target.exists()
                                            ) {
                                                val verifiedDir = File(fileStore.splitDirectory(), "verified-splits")
                                                SplitFileStore.ensureDirectory(verifiedDir)
                                                if (!SplitFileStore.childFile(verifiedDir, "$splitId.apk").exists()) {
                                                    // Copies in 4096-byte chunks until read returns zero
                                                    // or less. FileOutputStream truncates any older
                                                    // partial file first.
                                                    BufferedInputStream(descriptor!!.createInputStream()).use { input ->
                                                        FileOutputStream(target).use { output ->
                                                            val buffer = ByteArray(4096)
                                                            while (true) {
                                                                val read = input.read(buffer)
                                                                if (read <= 0) {
                                                                    break
                                                                }
                                                                output.write(buffer, 0, read)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    Log.i("CyneNex", "Splits copied.")
                                    copied = true
                                } catch (e: Exception) {
                                    Log.e("CyneNex", "Error copying splits.", e)
                                }

                                // A failed copy maps to -13. Otherwise the verify block yields 0
                                // on success, -11 when verification fails or throws, and -13 when
                                // a directory cannot be listed or written.
                                val status = if (!copied) -13 else run verify@{
                                    val files = try {
                                        val unverifiedDir = File(fileStore.splitDirectory(), "unverified-splits")
                                        SplitFileStore.ensureDirectory(unverifiedDir)
                                        unverifiedDir.listFiles()
                                    } catch (e: IOException) {
                                        Log.e("CyneNex", "Cannot access directory for unverified splits.", e)
                                        return@verify -13
                                    }

                                    val valid = try {
                                        // Both checks see every file in unverified-splits,
                                        // including files left by earlier runs, and verifyContents
                                        // runs only if the signatures pass.
                                        verifier.verifySignatures(files) && verifier.verifyContents(files)
                                    } catch (e: Exception) {
                                        Log.e("CyneNex", "Error verifying splits.", e)
                                        return@verify -11
                                    }
                                    if (!valid) {
                                        Log.e("CyneNex", "Split verification failed.")
                                        return@verify -11
                                    }

                                    try {
                                        val unverifiedDir = File(fileStore.splitDirectory(), "unverified-splits")
                                        SplitFileStore.ensureDirectory(unverifiedDir)
                                        val unverified = unverifiedDir.listFiles()
                                        // Sorts the files by path, then walks the list from last
                                        // to first. Each file is made read-only for its owner and
                                        // for everyone before being renamed into verified-splits.
                                        Arrays.sort(unverified)
                                        var index = unverified.size
                                        while (--index >= 0) {
                                            val file = unverified[index]
                                            file.setWritable(false, true)
                                            file.setWritable(false, false)
                                            val verifiedDir = File(fileStore.splitDirectory(), "verified-splits")
                                            SplitFileStore.ensureDirectory(verifiedDir)
                                            file.renameTo(SplitFileStore.childFile(verifiedDir, file.name))
                                        }
                                    } catch (e: IOException) {
                                        Log.e("CyneNex", "Cannot write verified split.", e)
                                        return@verify -13
                                    }

                                    Log.i("CyneNex", "Splits verified.")
                                    0
                                }

                                // The lock is released only after the status is known, so
                                // promotion into verified-splits completes while other lockers are
                                // still kept out.
                                lock.release()
                                status
                            }
                        }
                    } catch (e: Exception) {
                        // Failures opening the lock file, or exceptions not caught by the inner
                        // handlers, become -13.
                        Log.e("CyneNex", "Error locking files.", e)
                        -13
                    }

                    // A null result means the lock was unavailable, so nothing is reported and
                    // nothing is broadcast.
                    if (result == null) {
                        return
                    }
                    // On success, the callback's intent is rebroadcast once with
                    // triggered_from_app_after_verification set, so a later delivery can tell it
                    // was already handled. A second success for an intent that already carries the
                    // flag only logs an error.
                    if (result == 0) {
                        val intent = callback.intent as Intent
                        if (!intent.getBooleanExtra("triggered_from_app_after_verification", false)) {
                            intent.putExtra("triggered_from_app_after_verification", true)
                            (callback.context as Context).sendBroadcast(intent)
                            return
                        }
                        val logger = (callback.service as SplitInstallService).logger
                        val formatArgs = arrayOfNulls<Any>(0)
                        if (Log.isLoggable("PlayCore", Log.ERROR)) {
                            Log.e(
                                "PlayCore",
                                LogHelper.format(logger.tag, "Splits copied and verified more than once.", formatArgs)
                            )
                        }
                        return
                    }
                    // Any nonzero status from the copy or verify steps goes to the callback
                    // unchanged.
                    callback.onError(result)
                } else {
                    // Emulation uses the application context when one exists and the given context
                    // otherwise. An exception and a false result both report -12.
                    val emulated: Boolean
                    try {
                        val appContext = installContext.appContext
                        val applicationContext = appContext.applicationContext
                        emulated = SplitEmulation.install(applicationContext ?: appContext, true)
                    } catch (e: Exception) {
                        Log.e("CyneNex", "Error emulating splits.", e)
                        callback.onError(-12)
                        return
                    }

                    if (emulated) {
                        Log.i("CyneNex", "Splits installed.")
                        val service = callback.service as SplitInstallService
                        val listener = callback.listener as SplitInstallListener
                        // Success is announced by posting an ActionRunnable built with 5 and 0 to
                        // the service's handler.
                        service.handler.post(ActionRunnable(service, listener, 5, 0))
                    } else {
                        Log.e("CyneNex", "Emulating splits failed.")
                        callback.onError(-12)
                    }
                }
            }

            6 -> {
                // Sends first, then resets the sender's counter to zero, then waits.
                val sender: ReportSender = this.arg3 as ReportSender
                sender.sendReport(this.arg1 as ReportData?, this.arg2 as TaskCompletionSource<*>?)
                (sender.state.counter as AtomicInteger).set(0)
                // The delay in ms is min(3,600,000, backoffBase^exponent × 60000 / rate). For
                // example, rate 10 gives a base of 6000 ms, and base 2 with exponent 3 gives 48000
                // ms, logged as 48.00 s. The cap is one hour, and a rate of zero makes the base
                // infinite, so the cap applies whenever the power is positive.
                val baseDelay: Double = 60000.0 / sender.rate
                val exponent: Double = sender.backoffExponent().toDouble()
                val delay: Double = Math.min(
                    3.6E06,
                    Math.pow(sender.backoffBase, exponent) * baseDelay
                )
                // Locale.US keeps the decimal separator a dot whatever the device locale.
                val message: String = "Delay for: " +
                    String.format(Locale.US, "%.2f", delay / 1000.0) +
                    " s for report: " + (this.arg1 as ReportData).reportId
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }

                try {
                    // Blocks the thread running this runnable. An interruption ends the wait early
                    // and is not rethrown.
                    Thread.sleep(delay.toLong())
                } catch (e: InterruptedException) {
                }
            }

            7 -> {
                // Kinds 7 and 8 pass arg2 to the session's listener, as a map update or a crash
                // event, and either may be null.
                val session: SessionManager = this.arg1 as SessionManager
                session.listener.onUpdate(session, this.arg2 as MutableMap<*, *>?)
            }

            8 -> {
                val session: SessionManager = this.arg1 as SessionManager
                session.listener.onEvent(session, this.arg2 as CrashEvent?)
            }

            9 -> {
                val result: SignalsResult = this.arg2 as SignalsResult
                val signals = result.signals
                // Non-empty signals are sent as a JSON object string. With no signals, a null
                // errorMessage sends an empty string to the success callback, and a non-null one
                // goes to the failure callback.
                if (signals.size > 0) {
                    val json: JSONObject = JSONObject(signals as Map<*, *>)
                    val callback: SignalsCallback = this.arg1 as SignalsCallback
                    callback.onSignalsCollected(json.toString())
                } else {
                    val errorMessage: String? = (this.arg2 as SignalsResult).errorMessage
                    if (errorMessage == null) {
                        val callback: SignalsCallback = this.arg1 as SignalsCallback
                        callback.onSignalsCollected("")
                    } else {
                        val callback: SignalsCallback = this.arg1 as SignalsCallback
                        callback.onSignalsCollectionFailed(errorMessage)
                    }
                }

                return
            }

            10 -> {
                val scheduler: TaskScheduler = this.arg1 as TaskScheduler
                // Kinds 10 to 14 and the final branch wrap this runnable with a fixed code and
                // hand it to the scheduler or queue in arg1. Kinds 10, 12 and 14 use
                // ActivityTrackerAdapter, and the others use CallbackWrapper.
                scheduler.schedule(ActivityTrackerAdapter(this, 15))
            }

            11 -> {
                val scheduler: TaskScheduler = this.arg1 as TaskScheduler
                scheduler.schedule(CallbackWrapper(this, 19))
            }

            12 -> {
                val queue: ReportQueue = this.arg1 as ReportQueue
                queue.enqueue(ActivityTrackerAdapter(this, 16))
            }

            13 -> {
                val queue: ReportQueue = this.arg1 as ReportQueue
                queue.enqueue(CallbackWrapper(this, 20))
            }

            14 -> {
                val queue: EventQueue = this.arg1 as EventQueue
                queue.enqueue(ActivityTrackerAdapter(this, 17))
            }

            else -> {
                // Reached for every kind not listed above, including negative values and anything
                // above 14.
                val queue: EventQueue = this.arg1 as EventQueue
                queue.enqueue(CallbackWrapper(this, 21))
            }
        }
    }
}
