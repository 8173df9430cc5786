/*
 * Runs one of many small deferred actions picked by an integer kind, each casting the untyped
 * target and payload fields to the types its branch expects, so a kind paired with the wrong
 * objects fails with a ClassCastException only when run. The branches notify queued-task
 * listeners, hand finished futures to callbacks and coroutines, report billing errors to
 * listeners, post surfaces and items to a player's handler, and drive the steps of starting and
 * finishing a worker. Others stop an object through reflection during recreation and show an ad
 * popup. toString adds detail only for the future-callback kind.
 */
package app.ui

import android.app.Application
import android.graphics.SurfaceTexture
import android.os.CancellationSignal
import android.util.Log
import android.view.SurfaceHolder
import android.view.View

import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.Worker

import app.activity.RecreationCallbacks
import app.activity.Recreator
import app.ads.InterstitialAd
import app.ads.SplashAdListener
import app.billing.BillingLogs
import app.billing.BillingResult
import app.billing.BillingResults
import app.billing.BillingService
import app.billing.ProductDetailsResponseListener
import app.billing.PurchasesResponseListener
import app.billing.callbacks.BillingResultCallback
import app.cache.DatabaseManager
import app.cache.HttpHeaderEntry
import com.google.common.util.concurrent.ListenableFuture as ObservableFuture
import com.google.common.util.concurrent.FutureCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import app.future.SettableTask as CompletableResult
import app.media.PlaybackItem
import app.player.PlayerController
import app.results.ResultHandler
import app.runnables.ForegroundUpdateTask
import app.splits.SplitStorage
import app.strings.ToStringBuilder
import app.strings.entries.ToStringEntry
import app.tasks.QueuedTask
import app.tasks.state.TaskState
import com.google.common.util.concurrent.Futures
import app.work.TaskResult
import app.work.WorkerWrapper
import app.work.constraints.ConstraintTracking
import app.work.executor.TaskExecutor
import app.work.foreground.ForegroundDispatcher
import app.work.future.CancelledState
import app.work.future.SettableTaskFuture
import androidx.work.impl.model.WorkSpec
import app.work.scheduling.DelayedScheduler
import app.work.utils.ForegroundRunnable
import app.work.utils.SerialTaskExecutor
import app.work.utils.WorkForegroundUpdater

import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * All three fields are val, so an instance always performs the same action on the same objects
 * however many times run is called.
 */
class TaskRunnable : Runnable {
    val kind: Int
    val target: Any?
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Takes the same three values with payload first and kind last; the instance is
     * indistinguishable from one built by the other constructor with the arguments reordered.
     */
    constructor(payload: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Each branch does its own casts, so the pairing of a kind with the types of target and
     * payload is fixed entirely by whoever constructs the instance.
     */
    override fun run() {
        when (kind) {
            // Payload is a collection of QueuedTask, and each task is reported to its own listener
            // as CANCELED with a null third argument, in iteration order; a null payload throws
            // from the !!.
            27 -> {
                for (item in (payload as Collection<*>?)!!) {
                    val task = item as QueuedTask
                    task.listener.onStateChanged(task, TaskState.CANCELED, null)
                }
            }

            28 -> {
                val task = (payload as QueuedTask)
                task.listener.onStarted(task)
            }

            26 -> {
                val taskResult: TaskResult = payload as TaskResult
                val handler: ResultHandler = target as ResultHandler
                ResultHandler.handle(handler, taskResult)
            }

            // Target is the callback and payload a future that must already be complete, because
            // Futures.getDone throws IllegalStateException otherwise, and that exception reaches
            // onFailure through the RuntimeException catch. An ExecutionException is unwrapped so
            // onFailure gets the task's own cause; onSuccess runs only when no exception was
            // caught.
            25 -> {
                val handleRes: FutureCallback<Any?> = target as FutureCallback<Any?>
                val future: Future<*> = payload as Future<*>
                val result: Any?
                try {
                    result = Futures.getDone(future)
                } catch (e: ExecutionException) {
                    handleRes.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    handleRes.onFailure(e)
                    return
                } catch (e: Error) {
                    handleRes.onFailure(e)
                    return
                }
                handleRes.onSuccess(result)
            }

            // Removes the named splits from the target storage; any exception is logged and
            // swallowed so the thread running this continues normally.
            24 -> try {
                (target as SplitStorage).removeSplits(payload as Set<String>)
            } catch (e: Exception) {
                Log.e("CyneNex", "Failed to remove from cynenex storage split that is already installed", e)
            }

            23 -> try {
                val sCDatabaseManager = target as DatabaseManager
                // The insert statement is compiled once on the writable database and kept on the
                // manager; every later run only clears the previous bindings before rebinding all
                // five columns.
                if (sCDatabaseManager.insertStatement == null) {
                    sCDatabaseManager.insertStatement =
                        sCDatabaseManager.dbHelper.writableDatabase.compileStatement("INSERT INTO video_http_header_t (key,mime,contentLength,flag,extra) VALUES(?,?,?,?,?)")
                } else {
                    sCDatabaseManager.insertStatement.clearBindings()
                }
                val entry: HttpHeaderEntry = payload as HttpHeaderEntry
                sCDatabaseManager.insertStatement.bindString(1, entry.key)
                sCDatabaseManager.insertStatement.bindString(2, entry.mime)
                sCDatabaseManager.insertStatement.bindLong(3, entry.contentLength)
                sCDatabaseManager.insertStatement.bindLong(4, entry.flag.toLong())
                sCDatabaseManager.insertStatement.bindString(5, entry.extra)
                // Any throwable from compiling, binding or inserting is swallowed by the empty
                // catch below, so the caller never sees a failed insert.
                sCDatabaseManager.insertStatement.executeInsert()
            } catch (e: Throwable) {
            }

            // Kinds 22, 21 and 20 share one pattern: prepare the player, then post the payload to
            // its handler with message code 107, 110 or 111 respectively; if the handler is still
            // null after prepare, the payload is dropped.
            22 -> {
                val player: PlayerController = target as PlayerController
                PlayerController.prepare(player)
                if (PlayerController.getHandler(player) != null) {
                    PlayerController.getHandler(player).obtainMessage(107, payload as PlaybackItem).sendToTarget()
                }
            }

            21 -> {
                val player: PlayerController = target as PlayerController
                PlayerController.prepare(player)
                if (PlayerController.getHandler(player) != null) {
                    PlayerController.getHandler(player).obtainMessage(110, payload as SurfaceHolder).sendToTarget()
                }
            }

            20 -> {
                val player: PlayerController = target as PlayerController
                PlayerController.prepare(player)
                if (PlayerController.getHandler(player) != null) {
                    PlayerController.getHandler(player).obtainMessage(111, payload as SurfaceTexture).sendToTarget()
                }
            }

            19 -> {
                // Sets the calling thread's priority to 10, lower than the default of 0, and
                // leaves it there after the payload returns, so anything later run on the same
                // thread also runs at that priority.
                android.os.Process.setThreadPriority(10)
                (payload as Runnable).run()
            }

            // Acts as a timeout guard: if the payload future has neither finished nor been
            // cancelled, it is cancelled with interruption and the optional target runnable runs
            // as a fallback; a future that has already settled makes this a no-op.
            18 -> {
                val future: Future<*> = payload as Future<*>
                if (!future.isDone && !future.isCancelled) {
                    val runnable: Runnable? = target as Runnable?
                    future.cancel(true)
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!")
                    runnable?.run()
                }
            }

            // Kinds 17, 15 and 14 share one pattern: BillingResults.errorResult is logged on the
            // service through BillingLogs.create with 24 and a per-kind code of 3, 7 or 9, then
            // handed to that kind's listener.
            17 -> {
                val billingService: BillingService = payload as BillingService
                val callback: BillingResultCallback = target as BillingResultCallback
                val result: BillingResult = BillingResults.errorResult
                billingService.logResult(BillingLogs.create(24, 3, result))
                callback.onResult(result)
            }

            // Target's result goes to the broadcast manager's purchases listener with a null
            // purchase list; when no listener is set, only a message is logged and the result is
            // dropped.
            16 -> {
                val billingService: BillingService = payload as BillingService
                val billingResult: BillingResult = target as BillingResult
                if (billingService.broadcastManager.purchasesUpdatedListener != null) {
                    billingService.broadcastManager.purchasesUpdatedListener.onPurchasesUpdated(billingResult, null)
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager")
                }
            }

            15 -> {
                val billingService: BillingService = payload as BillingService
                val listener: ProductDetailsResponseListener = target as ProductDetailsResponseListener
                val result: BillingResult = BillingResults.errorResult
                billingService.logResult(BillingLogs.create(24, 7, result))
                // Product-details listeners receive a fresh empty list alongside the error result.
                listener.onProductDetailsResponse(result, ArrayList())
            }

            14 -> {
                val billingService: BillingService = payload as BillingService
                val listener: PurchasesResponseListener = target as PurchasesResponseListener
                val result: BillingResult = BillingResults.errorResult
                billingService.logResult(BillingLogs.create(24, 9, result))
                listener.onQueryPurchasesResponse(result, zzai.zzk())
            }

            // Target is the ForegroundRunnable and payload the future of the worker's
            // ForegroundInfo; nothing happens if the runnable's own future is already cancelled.
            // get() blocks until the info is ready, and a non-null info is applied by a
            // ForegroundUpdateTask run on the task thread, whose future the runnable's future then
            // follows.
            13 -> {
                val r: ForegroundRunnable = target as ForegroundRunnable
                if (r.future.state !is CancelledState) {
                    try {
                        val infoFuture: SettableTaskFuture<*> = payload as SettableTaskFuture<*>
                        val foregroundInfo: ForegroundInfo? = infoFuture.get() as ForegroundInfo?
                        if (foregroundInfo != null) {
                            Logger.get().debug(ForegroundRunnable.TAG, "Updating notification for " + r.workSpec.workerClassName)
                            val updater = r.foregroundUpdater as WorkForegroundUpdater
                            val updateFuture = SettableTaskFuture<Void>()
                            (updater.taskExecutor as TaskExecutor).executeOnTaskThread(
                                ForegroundUpdateTask(updater, updateFuture, r.worker.getId(), foregroundInfo, r.context, 1)
                            )
                            r.future.setFuture(updateFuture)
                        } else {
                            // A null info becomes an exception so the catch below fails the
                            // runnable's future instead of leaving it pending.
                            throw IllegalStateException(
                                "Worker was marked important (" + r.workSpec.workerClassName + ") but did not provide ForegroundInfo"
                            )
                        }
                    } catch (e: Throwable) {
                        r.future.setException(e)
                    }
                }
            }

            12 -> {
                val runnable: Runnable = target as Runnable
                val executor: SerialTaskExecutor = payload as SerialTaskExecutor
                try {
                    runnable.run()
                } finally {
                    // scheduleNext runs under the executor's lock in finally, so the serial
                    // executor moves on to its next task even when this one throws; the exception
                    // still propagates afterwards.
                    synchronized(executor.lock) { executor.scheduleNext() }
                }
            }

            // Starts constraint tracking only for a work spec that the processor still reports as
            // running and that has constraints. Both maps are updated under the dispatcher's lock,
            // keyed by e_2.l(workSpec), so the spec and its tracking job are registered together.
            11 -> {
                val foregroundDispatcher: ForegroundDispatcher = target as ForegroundDispatcher
                val workSpecId: String = payload as String
                val workSpec: WorkSpec? = foregroundDispatcher.workManager.processor.getRunningWorkSpec(workSpecId)
                if (workSpec != null && workSpec.hasConstraints()) {
                    synchronized(foregroundDispatcher.lock) {
                        foregroundDispatcher.trackedWorkSpecs.put(com.bumptech.glide.e_2.l(workSpec), workSpec)
                        val job: Job = ConstraintTracking.listen(
                            foregroundDispatcher.constraintsTracker,
                            workSpec,
                            (foregroundDispatcher.taskExecutor as TaskExecutor).dispatcher,
                            foregroundDispatcher
                        )
                        foregroundDispatcher.trackingJobs.put(com.bumptech.glide.e_2.l(workSpec), job)
                    }
                }
            }

            10 -> {
                val delayedScheduler: DelayedScheduler = target as DelayedScheduler
                val workSpec: WorkSpec = payload as WorkSpec
                Logger.get().debug(DelayedScheduler.TAG, "Scheduling work " + workSpec.id)
                delayedScheduler.scheduler.schedule(workSpec)
            }

            // Runs once the worker's future settles, with payload as the description used in log
            // messages. A non-null result is stored on the wrapper and a null one is only logged;
            // cancellation is logged at info level, and interruption or execution failure is
            // logged as an error. onWorkFinished sits in finally and so runs after every outcome.
            9 -> {
                val workDescription: String = payload as String
                val wrapper: WorkerWrapper = target as WorkerWrapper
                try {
                    try {
                        val result: ListenableWorker.Result? = wrapper.future.get() as ListenableWorker.Result?
                        if (result == null) {
                            Logger.get().error(
                                WorkerWrapper.TAG,
                                wrapper.workSpec.workerClassName + " returned a null result. Treating it as a failure."
                            )
                        } else {
                            Logger.get().debug(WorkerWrapper.TAG, wrapper.workSpec.workerClassName + " returned a " + result + ".")
                            wrapper.result = result
                        }
                    } catch (e: CancellationException) {
                        // Logged at info level only when the logger's level allows it
                        val logger = Logger.get()
                        // 4 matches android.util.Log.INFO: a logger level of 3 (DEBUG) lets the
                        // message through, while 5 (WARN) suppresses it.
                        if (logger.loggingLevel <= 4) {
                            Log.i(WorkerWrapper.TAG, workDescription + " was cancelled", e)
                        }
                    }
                } catch (e: InterruptedException) {
                    Logger.get().error(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", e)
                } catch (e: ExecutionException) {
                    Logger.get().error(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", e)
                } finally {
                    wrapper.onWorkFinished()
                }
            }

            // Unless the wrapper's future is already cancelled, this waits on the payload future,
            // then makes the wrapper's future follow the one returned by startWork. Any throwable,
            // whether from the awaited future or from startWork, fails the wrapper's future
            // instead.
            8 -> {
                val wrapper: WorkerWrapper = target as WorkerWrapper
                if (wrapper.future.state !is CancelledState) {
                    try {
                        (payload as ObservableFuture<*>).get()
                        Logger.get().debug(WorkerWrapper.TAG, "Starting work for " + wrapper.workSpec.workerClassName)
                        wrapper.future.setFuture(wrapper.worker.startWork())
                    } catch (e: Throwable) {
                        wrapper.future.setException(e)
                    }
                }
            }

            // Completes the payload future with the worker's foregroundInfo, or with the exception
            // thrown while reading it, so a throw reaches whoever waits on that future instead of
            // escaping run.
            7 -> {
                val infoFuture: SettableTaskFuture<ForegroundInfo> = payload as SettableTaskFuture<ForegroundInfo>
                try {
                    val foregroundInfo: ForegroundInfo = (target as Worker).foregroundInfo
                    infoFuture.set(foregroundInfo)
                } catch (e: Throwable) {
                    infoFuture.setException(e)
                }
            }

            // Bridges a completed future into a coroutine: the target's value resumes the
            // continuation. On failure the cause is preferred over the thrown wrapper, so an
            // ExecutionException caused by an IOException resumes with the IOException. A
            // CancellationException cancels the continuation instead of resuming it.
            6 -> {
                val continuation: CancellableContinuation<Any?> = payload as CancellableContinuation<Any?>
                try {
                    val value = (target as ObservableFuture<*>).get()
                    val result = Result.success(value)
                    continuation.resumeWith(result)
                } catch (e: Throwable) {
                    val cause = e.cause
                    var ex = if (cause != null) {
                        cause
                    } else {
                        e
                    }

                    // Handling CancellationException
                    if (e !is CancellationException) {
                        continuation.resumeWith(Result.failure(ex))
                    } else {
                        continuation.cancel(ex)
                    }
                }
            }

            // Runs the payload Callable and completes the target result with its return value, or
            // with whatever it throws.
            5 -> {
                val completableResult: CompletableResult<Any?> = target as CompletableResult<Any?>
                try {
                    val call: Any? = (payload as Callable<*>).call()
                    completableResult.set(call)
                } catch (e: Throwable) {
                    completableResult.setException(e)
                }
            }

            // Passes cancellation from the payload future to the target CancellationSignal; a
            // future that completed normally or failed leaves the signal untouched.
            4 -> {
                if ((payload as ObservableFuture<*>).isCancelled) {
                    val cancellationSignal = target as CancellationSignal
                    cancellationSignal.cancel()
                }
            }

            // Invokes performStopWithReason on payload with target, false and a reason string, or
            // performStop when that method is null. A plain RuntimeException whose message starts
            // with "Unable to stop" is rethrown past both catch levels. Any other RuntimeException
            // is dropped without logging. Other throwables are logged, such as the
            // InvocationTargetException that wraps an exception from the invoked method.
            3 -> try {
                val method: Method? = Recreator.performStopWithReason
                val task = target

                try {
                    if (method != null) {
                        method.invoke(payload, task, false, "AppCompat recreation")
                    } else {
                        Recreator.performStop.invoke(payload, task, false)
                    }
                } catch (e: RuntimeException) {
                    // The exact class is compared, so a subclass such as IllegalStateException
                    // carrying the same message is not rethrown.
                    if (e::class.java == RuntimeException::class.java && e.message != null && e.message!!.startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (e: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }
            } catch (e: RuntimeException) {
                // Only the "Unable to stop" failure is passed on
                if (e::class.java == RuntimeException::class.java && e.message != null && e.message!!.startsWith("Unable to stop")) {
                    throw e;
                }
            } catch (e: Throwable) {
                Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
            }


            // Unregisters the target callbacks from the payload application.
            2 -> {
                (payload as Application).unregisterActivityLifecycleCallbacks(target as RecreationCallbacks)
            }

            1 -> {
                val callbacks: RecreationCallbacks = payload as RecreationCallbacks
                // Hands target to the payload callbacks by storing it in their task field.
                callbacks.task = target
            }

            // Target is the ad manager and payload the popup. The interstitial's listener, if one
            // is set, hears about the ad first. The popup is handled only while the ad view is
            // attached to a window, as a null windowToken means it is not, and pendingOpen is
            // cleared on every path.
            0 -> {
                val adManager : AdManager = this.target as AdManager
                val interstitialAd : InterstitialAd? = adManager.interstitialAd
                if (interstitialAd != null) {
                    val splashAdListener: SplashAdListener? = interstitialAd.listener
                    splashAdListener?.onAdChanged(interstitialAd)
                }
                val view: View? = adManager.adView as View?
                if (view != null && view.windowToken != null) {
                    val popup: AdPopup = this.payload as AdPopup
                    // When tryShow fails, the popup is shown directly only if it has a native ad.
                    // adManager.popup records the popup only when tryShow succeeded or that direct
                    // show ran.
                    if (!popup.tryShow()) {
                        if (popup.nativeAd != null) {
                            popup.show(0, 0, false, false)
                            adManager.popup = popup
                        }
                    } else {
                        adManager.popup = popup
                    }
                }
                adManager.pendingOpen = null
            }

            else -> {
                com.mbridge.msdk.video.signal.communication.b_2.z(payload)
                throw NullPointerException()
            }
        }
    }

    /**
     * Only kind 25 gets a custom form: a new entry holding the callback is linked after the
     * builder's current tail and becomes the new tail before the text is built. Every other kind
     * falls back to super.toString().
     */
    override fun toString(): String {
        when (kind) {
            25 -> {
                val builder: ToStringBuilder = ToStringBuilder(TaskRunnable::class.java.simpleName)
                val callback: FutureCallback<*> = target as FutureCallback<*>
                val entry = ToStringEntry(0)
                builder.tail.next = entry
                builder.tail = entry
                entry.value = callback
                return builder.toString()
            }
        }
        return super.toString()
    }
}
