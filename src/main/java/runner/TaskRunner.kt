/*
 * Runs one deferred action chosen by the integer kind, casting the three untyped captured
 * arguments to the types that branch expects when run() is called. Each branch reads only its own
 * arguments, so a kind paired with the wrong arguments fails with ClassCastException at the first
 * cast. The branches cover emoji font metadata loading, view and transition callbacks, reporting
 * finished work, loading and showing ads, player analytics events, session view updates, stream
 * writes, task chaining and config listeners. Any kind not matched by 0 through 28 falls to the
 * final else branch.
 */
package runner

import ads.AdsLifecycleObserver
import ads2.MaxAdsManager
import app.ads.AdsManager
import analytics.EventCollector
import analytics.FormatChangeEvent
import analytics.PeriodQueueTracker
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.d2_2
import androidx.fragment.app.o1_2
import androidx.fragment.app.v1_2
import collections.ListBuilder
import collections.ListUtils
import com.applovin.sdk.AppLovinPostbackListener
import appsflyer.internal.AFb1tSDK
import appsflyer.internal.AFd1dSDK
import com.appsflyer.internal.AFi1gSDK
import com.appsflyer.internal.AFj1vSDK
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.g_2
import com.ironsource.a5
import com.ironsource.bk
import com.ironsource.bm
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import config.ConfigManager
import config.ConfigValues
import database.InterceptingDatabase
import db.CompletionContinuation
import db.TaskExecutors
import decoder.DecoderEvaluation
import emoji.BackgroundLoader
import emoji.EmojiConfigs
import events.ErrorListener
import events.EventTarget
import fonts.TypefaceCallback
import com.google.common.util.concurrent.ListenableFuture
import media.AdCallback
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import media.AdSession
import media.AdState
import app.support.AdapterHolder
import model.SignalHolder
import platform.Platform
import player.AnalyticsBridge
import player.PlayerEventRelay
import player.TrackFormat
import remote.SessionCallback
import remote.SessionState
import remote.StreamWriter
import remote.ViewUpdate
import render.RendererEvents
import settings.Settings
import worker.RunningWorker
import app.tasks2.WorkProcessor
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one of several deferred actions, selected by [kind], on up to three captured arguments.
 */
class TaskRunner(
    @JvmField val kind: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?
) : Runnable {
    override fun run() {
        // Each kind expects a fixed argument order, so whoever builds the runner must supply it.
        // For example, kind 7 needs an AdsManager, then a Context, then a ViewGroup.
        when (kind) {
            0 -> {
                val config = arg1 as BackgroundLoader
                val emojiMetadata = arg2 as TypefaceCallback?
                val executor = arg3 as ThreadPoolExecutor?
                try {
                    // A null config is turned into an explicit throw so that it goes through the
                    // same catch block as any load failure.
                    val loader = EmojiConfigs.createEmojiConfig(config.context)
                    if (loader == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    // If the loader is of another type, this cast throws, and the catch below also
                    // handles that.
                    val fontRequestEmojiCompatConfig = loader.metadataLoader as FontRequestMetadataLoader
                    // The executor field is written while holding the loader's own lock, so the
                    // write is ordered with any other code that synchronizes on the same lock.
                    synchronized(fontRequestEmojiCompatConfig.lock) {
                        fontRequestEmojiCompatConfig.executor = executor
                    }
                    // The callback passed to load wraps the same emojiMetadata and executor, so
                    // load results reach the caller's callback.
                    loader.metadataLoader.load(MetadataLoadCallback(emojiMetadata, executor))
                } catch (error: Throwable) {
                    // On any failure the callback is told first and the executor is then shut
                    // down. Both are asserted non-null here, so a null callback or executor makes
                    // run() throw NullPointerException instead.
                    emojiMetadata!!.onFailed(error)
                    executor!!.shutdown()
                }
            }
            1 -> {
                val shadowContainer = arg1 as ViewGroup
                val shadowView = arg2 as View?
                val anim = arg3 as androidx.fragment.app.f_2
                // The container's view transition for shadowView is ended before anim is handed
                // on, so the follow-up call runs only after the view has left that state.
                shadowContainer.endViewTransition(shadowView)
                anim.c.a.c(anim)
            }
            2 -> {
                val firstInInfo = (arg1 as d2_2)
                val lastInInfo = (arg2 as d2_2)
                val operation = (arg3 as androidx.fragment.app.p_2)
                val firstOut = firstInInfo.c
                val lastIn = lastInInfo.c
                val isPop = operation.o
                val sharedElements = operation.n
                val transitionImpl = o1_2.a
                // For a pop the incoming side's enter-transition callback is queried; otherwise
                // the outgoing side's is.
                if (isPop) {
                    lastIn.getEnterTransitionCallback()
                } else {
                    firstOut.getEnterTransitionCallback()
                }
            }
            3 -> {
                val impl = (arg1 as v1_2)
                val view = (arg2 as View?)
                val epicenterRect = arg3 as Rect
                v1_2.j(epicenterRect, view)
            }
            4 -> {
                val database = (arg1 as InterceptingDatabase)
                val sql = arg2 as String
                val inputArguments = arg3 as List<*>
                // always throws
                throw NullPointerException()
            }

            5 -> {
                val task = arg1 as WorkProcessor
                // get() blocks until the worker's future completes, so this branch must run on a
                // thread that may block.
                val runnable = arg2 as ListenableFuture<*>
                val state = arg3 as RunningWorker?
                val tag = WorkProcessor.TAG
                var needsReschedule: Boolean
                // An interruption or an execution failure both count as needing a reschedule, so
                // only a future that completes with false avoids one. A non-Boolean result is not
                // caught and leaves run() as ClassCastException.
                try {
                    val result = runnable.get() as Boolean
                    needsReschedule = result
                } catch (exception: InterruptedException) {
                    needsReschedule = true
                } catch (exception: ExecutionException) {
                    needsReschedule = true
                }
                // Removing the state and notifying listeners both happen while holding task.lock,
                // so other code that locks the same object sees them as one step.
                synchronized(task.lock) {
                    val id = com.bumptech.glide.e_2.l(state!!.workSpec)
                    val workId = id.workSpecId
                    // The identity check removes the entry only if it is still this exact worker's
                    // state. If another state has since been stored for the same id, that entry is
                    // kept.
                    if (task.stateFor(workId) === state) {
                        task.removeState(workId)
                    }
                    androidx.work.Logger.get()
                        .debug(WorkProcessor.TAG, WorkProcessor::class.java.simpleName + " " + workId + " executed; reschedule = " + needsReschedule)
                    // Every listener gets the same id and reschedule flag, in iteration order,
                    // while the lock is still held.
                    val listeners = task.listeners.iterator()
                    while (listeners.hasNext()) {
                        val listener = listeners.next()
                        listener.onExecuted(id, needsReschedule)
                    }
                }
            }
            6 -> {
                val context = arg1 as Context
                val placement = arg2 as String
                val ads = AdsLifecycleObserver.instance
                // arg3 is passed through untouched; its meaning is left to showAdForPlacement.
                AdsLifecycleObserver.instance.showAdForPlacement(context, placement, arg3)
            }
            7 -> {
                (arg1 as AdsManager).loadBanner(arg2 as Context, arg3 as ViewGroup, true)
            }
            8 -> {
                val manager = arg1 as AdsManager
                val placement = arg2 as String
                // A native ad is requested only when ads are not disabled and a host activity is
                // present; otherwise the branch does nothing. The loader receives the application
                // context rather than the activity.
                if (!manager.adsDisabled.get()) {
                    val activity = manager.hostActivity
                    if (activity != null) {
                        val appContext = activity.applicationContext
                        manager.loadNativeAd(appContext, placement, arg3)
                    }
                }
            }
            9 -> {
                val activity = arg1 as MaxAdsManager
                activity.loadBanner(arg2 as Context, arg3 as ViewGroup, true)
            }
            10 -> {
                // This uses the same guard and flow as kind 8, applied to a MaxAdsManager.
                val manager = arg1 as MaxAdsManager
                val placement = arg2 as String
                if (!manager.adsDisabled.get()) {
                    val activity = manager.hostActivity
                    if (activity != null) {
                        val appContext = activity.applicationContext
                        manager.loadNativeAd(appContext, placement, arg3)
                    }
                }
            }
            11 -> {
                // Kinds 11 through 15 pass their three arguments straight to a static method on
                // the first argument's class. The nullable casts let null through without any
                // check here.
                val controller = arg1 as com.applovin.impl.adview.a_2?
                com.applovin.impl.adview.a_2.m(controller, arg2 as String?, arg3 as String?)
            }
            12 -> {
                val component = arg1 as com.applovin.impl.sdk.network.b_2?
                com.applovin.impl.sdk.network.b_2.e(
                    component,
                    arg2 as com.applovin.impl.sdk.network.d_2?,
                    arg3 as AppLovinPostbackListener?
                )
            }
            13 -> {
                val sdk = arg1 as AFb1tSDK?
                AFb1tSDK.a(sdk, arg2 as Context?, arg3 as Intent?)
            }
            14 -> {
                val namespace = arg1 as AFd1dSDK?
                AFd1dSDK.d(namespace, arg2 as Throwable?, arg3 as String?)
            }
            15 -> {
                val store = arg1 as AFj1vSDK?
                AFj1vSDK.a(store, arg2 as AFi1gSDK?, arg3 as Runnable?)
            }
            16 -> {
                val playerService = arg1 as AnalyticsBridge
                val listener = arg2 as ListBuilder
                val tags = arg3 as MediaPeriodId?
                val items = listener.build()
                val displayManager = playerService.analytics as EventCollector
                val snapshot = displayManager.player
                val state = displayManager.queueTracker
                state.queue = ListUtils.copyOf(items)
                // An empty list leaves the playing and reading periods as they were. Otherwise the
                // first item becomes the playing period and tags becomes the reading period, so
                // tags must then be non-null.
                if (!items.isEmpty()) {
                    state.playingPeriod = items[0] as MediaPeriodId
                    state.readingPeriod = tags!!
                }
                // The current period is resolved only if none is set yet. It uses the player
                // snapshot, the new queue, the playing period and the tracker's period.
                if (state.currentPeriod == null) {
                    state.currentPeriod = PeriodQueueTracker.resolveCurrent(snapshot, state.queue, state.playingPeriod, state.period)
                }
                // The refresh runs last so that it sees the queue and periods set above.
                state.refresh(snapshot.getCurrentTimeline())
            }
            17 -> {
                val state = (arg1 as AdapterHolder)
                val handler = arg2 as TrackFormat?
                val route = (arg3 as DecoderEvaluation?)
                val trackSelector = (state.listener as PlayerEventRelay)
                val code = Platform.sdkInt
                val player = (state.listener as PlayerEventRelay).player
                val binner = player.eventCollector as EventCollector
                val eventTime = binner.createEventTime()
                // A fresh event time is created and used both as the send key and inside the
                // event. This branch sends code 1009 with a trailing 0; kind 23 sends the same
                // event shape with 1017 and 1.
                binner.sendEvent(eventTime, 1009, FormatChangeEvent(eventTime, handler, route, 0))
            }
            18 -> {
                val target = arg1 as EventTarget
                val listener = arg2 as ErrorListener
                // The target's index and request are forwarded with an error that may be null;
                // kind 19 follows the same pattern with an AdState and a session.
                val error = arg3 as Exception?
                listener.onError(target.index, target.request, error)
            }
            19 -> {
                val state = arg1 as AdState
                val callback = arg2 as AdCallback
                val session = arg3 as AdSession?
                callback.onEvent(state.index, state.request, session)
            }
            20 -> {
                com.mbridge.msdk.video.signal.communication.b_2.z((arg1 as SignalHolder).signal)
                val level = Settings.level
                // always throws
                throw NullPointerException()
            }
            21 -> {
                val callback = arg1 as SessionCallback
                val name = arg2 as String?
                val update = arg3 as ViewUpdate
                // The session is reached through the callback owner's handler, and its name is set
                // before the view update is applied.
                val session = callback.owner.handler as SessionState
                session.name = name
                val entry = update.takeEntry()
                val renderer = session.renderer
                // Only a non-null entry is stored under the update's key and marks the renderer
                // dirty; refresh() runs in either case.
                if (entry != null) {
                    val registry = renderer.registry
                    val key = update.key()
                    registry.cache.views.put(key, entry)
                    renderer.dirty = true
                }
                renderer.refresh()
            }
            22 -> {
                val writer = arg1 as StreamWriter
                val data = arg2 as ByteArray?
                try {
                    writer.output.write(data)
                } catch (e: Exception) {
                    if (!writer.client.closed) {
                        writer.client.logger.javaClass
                    }
                }
            }
            23 -> {
                val events = arg1 as RendererEvents
                val format = arg2 as TrackFormat?
                val evaluation = arg3 as DecoderEvaluation?
                val v = Platform.sdkInt
                val listener = events.listener
                val player = (listener as PlayerEventRelay).player
                val share = player.eventCollector as EventCollector
                val shareId = share.createEventTime()
                share.sendEvent(shareId, 1017, FormatChangeEvent(shareId, format, evaluation, 1))
            }
            24 -> {
                val supplier = arg1 as Callable<*>?
                val executor = arg2 as Executor
                val source = arg3 as TaskCompletionSource<Any?>
                val executorService = TaskExecutors.executor
                // A throw from call(), a failed cast to Task, or a null supplier (its
                // NullPointerException is also an Exception) all complete source with setException
                // instead of chaining. Otherwise the task continues on the given executor with a
                // continuation built from source.
                try {
                    (supplier!!.call() as Task<Any?>).continueWith(executor, CompletionContinuation(1, source))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            25 -> {
                val receiver = arg1 as g_2
                val intent = arg2 as Intent?
                val source = arg3 as TaskCompletionSource<Any?>?
                val code = g_2.b
                // The finally block completes source with null even when handleIntent throws, and
                // that exception still propagates afterwards. This requires source to be non-null.
                try {
                    receiver.handleIntent(intent)
                } finally {
                    source!!.setResult(null)
                }
            }
            26 -> {
                val listener = arg1 as BiConsumer<String?, ConfigValues?>
                val key = arg2 as String?
                val values = arg3 as ConfigValues?
                val pattern = ConfigManager.pattern
                // The listener receives key and values unchanged, and either may be null.
                listener.accept(key, values)
            }
            27 -> {
                // Kinds 27 and 28 also hand their arguments, nullable and unchecked, to a static
                // method of the first argument's class.
                a5.b(arg1 as a5?, arg2 as ImpressionDataListener?, arg3 as ImpressionData?)
            }
            28 -> {
                bk.r(arg1 as bk?, arg2 as LevelPlayAdInfo?, arg3 as LevelPlayAdError?)
            }
            else -> {
                // Every kind not matched above, including negative values, ends up here.
                bm.P(arg1 as bm?, arg2 as AdapterNativeAdData?, arg3 as AdapterNativeAdViewBinder?)
            }
        }
    }
}
