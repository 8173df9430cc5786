/*
 * Runs one of many unrelated jobs through a single Runnable. The constructor fixes a kind code and
 * two untyped arguments, and run() casts those arguments to the types that kind expects before
 * acting. The kinds cover reloading a URI, sending player decoder, size and error events to
 * analytics or listeners, swapping a video surface, filling one-shot and lazy value providers,
 * preparing a thread, completing futures and task sources, a forced event upload, clearing merge
 * cache folders and updating download lists. The argument order must match the casts: a mismatch
 * surfaces as ClassCastException only when run() executes, not when the object is built.
 */
package app.tasks3

import android.content.Intent
import android.database.SQLException
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import android.view.Surface
import android.widget.TextView
import ads.AdsLifecycleObserver
import analytics.AnalyticsExceptionEvent
import analytics.AnalyticsValueEvent
import analytics.PlayerAnalytics
import callbacks.CallbackWrapper
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.i_2
import com.google.firebase.messaging.n_2
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.sdk.controller.v_2
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.video.downloader.activity.MainActivity
import com.vungle.ads.VungleError
import com.vungle.ads.p_2
import components.LazyValueSet
import components.SingleUseProvider
import consumers.ListConsumer
import logging.DebugLog
import delivery.SendPriority
import app.download.DownloadManager
import events.ListenerEvent
import executors.PolicyThreadFactory
import executors.ScheduledTaskFuture
import inject.ValueProvider
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import logs.LogTags
import app.media.MediaInfo
import player.SurfaceCallbackHolder
import reporting.EventSender
import java.util.concurrent.Future
import services.AppServices
import sinks.ValueConsumer
import sources.ValueSupplier
import spherical.VideoSurfaceView
import transport.EventTransport
import transport.TransportService
import app.util.MimeUtils
import video.DnsCompanion
import video.VideoDimensions

/** Runs one of several small tasks, chosen by [kind], on the two given arguments. */
class ResultCallback(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
  override fun run() {
    when(kind) {
      0 -> {
        val loader = first as UriLoader
        val path = second as Uri
        // The loading flag is reset before load, so load always starts with it false.
        loader.loading = false
        loader.load(path)
      }
      1 -> ListConsumer.accept(first as ListConsumer, second as MutableList<String>)
      // One value is pulled from the supplier and handed straight to the consumer; nothing is
      // kept.
      2 -> (second as ValueConsumer).consume((first as ValueSupplier).supply())
      3 -> {
        val dispatcher = first as DnsCompanion
        val decoderName = second as String
        // The collector is reached through the listener's player, and both casts must hold for the
        // event to be sent.
        val collector = (dispatcher.listener as SurfaceCallbackHolder).player.analytics as PlayerAnalytics
        val eventTime = collector.currentEventTime()
        // The event is stamped with the collector's current event time and sent under code 1019
        // together with the decoder name.
        collector.sendEvent(eventTime, 1019, AnalyticsValueEvent(eventTime, decoderName, 0))
      }
      4 -> {
        val dispatcher = first as DnsCompanion
        val videoSize = second as VideoDimensions
        val player = (dispatcher.listener as SurfaceCallbackHolder).player
        // The size is stored on the player before listeners are notified under code 25, so a
        // listener reading player.videoSize sees the same value the event carries.
        player.videoSize = videoSize
        val event = ListenerEvent(videoSize, 23)
        player.listeners.send(25, event)
      }
      5 -> {
        val dispatcher = first as DnsCompanion
        val error = second as Exception
        val collector = (dispatcher.listener as SurfaceCallbackHolder).player.analytics as PlayerAnalytics
        val eventTime = collector.currentEventTime()
        // This follows the decoder branch's path but reports the exception under code 1030.
        collector.sendEvent(eventTime, 1030, AnalyticsExceptionEvent(eventTime, error, 0))
      }
      6 -> {
        val view = first as VideoSurfaceView
        val texture = second as SurfaceTexture
        // The old texture and surface are captured first so they are released only after every
        // listener's player has been given the new surface; on the first attach both are null and
        // the release calls are skipped.
        val oldTexture = view.surfaceTexture
        val oldSurface = view.surface
        val surface = Surface(texture)
        view.surfaceTexture = texture
        view.surface = surface
        for (holder in view.videoSurfaceListeners) {
          holder.player.setVideoOutput(surface)
        }
        oldTexture?.release()
        oldSurface?.release()
      }
      7 -> {
        val source = first as SingleUseProvider
        val result = second as ValueProvider
        // A delegate other than EMPTY_DELEGATE means a value was already provided, so a second
        // call throws before any state changes.
        if (source.delegate !== SingleUseProvider.EMPTY_DELEGATE) {
          throw IllegalStateException("provide() can be called only once.")
        }
        // The delegate is swapped in and the pending handler is taken under the source's lock, and
        // the handler is then called outside the lock.
        val handler = synchronized(source) {
          val pending = source.pendingHandler
          source.pendingHandler = null
          source.delegate = result
          pending
        }
        // Precondition: a handler is pending. If none is pending, !! throws, but the delegate has
        // already been set.
        handler!!.handle(result)
      }
      8 -> {
        val source = first as LazyValueSet
        val result = second as ValueProvider
        synchronized(source) {
          // While values is still null, the provider is only kept in providers; once values
          // exists, the provider is resolved at once with get() and its result is added, all under
          // the set's lock.
          if (source.values === null) {
            source.providers.add(result)
          } else {
            source.values!!.add(result.get())
          }
        }
      }
      10 -> {
        val pool = first as PolicyThreadFactory
        val runnable = second as Runnable
        // Priority and StrictMode policy are applied to the current thread before the task runs,
        // so they hold for the task; a null policy leaves the thread's existing policy in place.
        android.os.Process.setThreadPriority(pool.threadPriority)
        val policy = pool.threadPolicy
        if (policy != null) {
          StrictMode.setThreadPolicy(policy)
        }
        runnable.run()
      }
      11 -> {
        val callable = first as Callable<*>
        val wrapper = second as CallbackWrapper
        // The future is completed with the callable's result or with any Exception it throws; an
        // Error is not caught and leaves the future unset.
        try {
          val result = callable.call()
          (wrapper.future as ScheduledTaskFuture).set(result)
        } catch (ex: Exception) {
          (wrapper.future as ScheduledTaskFuture).setException(ex)
        }
      }
      12 -> {
        val target = first as EventSender
        val latch = second as CountDownLatch
        try {
          val transport = target.transport
          val priority = SendPriority.HIGHEST
          // Only an EventTransport gets an upload: its context is copied with HIGHEST priority and
          // passed with argument 1 to the shared uploader. Any other transport only produces a
          // warning, and only if WARN is loggable for the tag.
          if (transport is EventTransport) {
            val context = transport.context.withPriority(priority)
            TransportService.getInstance().uploader.upload(context, 1)
          } else {
            val tag = LogTags.tag("ForcedSender")
            if (Log.isLoggable(tag, Log.WARN)) {
              Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
            }
          }
        } catch (e: SQLException) {

        }
        // The latch is counted down after both paths and after an SQLException, which releases a
        // thread waiting on it; any other exception skips the countdown.
        latch.countDown()
      }
      13 -> {
        val handler = first as i_2
        val intent = second as Intent
        i_2.a(intent)
      }
      14 -> {
        val firebaseService = first as FirebaseMessaging
        val taskCompletionSource = second as TaskCompletionSource<Any?>
        // The call's return value, or any Exception it throws, completes the task source, so
        // waiters on its task are released either way.
        try {
          val data = firebaseService.a()
          taskCompletionSource.setResult(data)
        } catch (e: Exception) {
          taskCompletionSource.setException(e)
        }
      }
    15 -> {
        val callback = first as n_2
        val taskCompletionSource = second as TaskCompletionSource<Any?>
        try {
          val data = callback.a()
          taskCompletionSource.setResult(data)
        } catch (e: Exception) {
          taskCompletionSource.setException(e)
        }
      }
    // Kinds 16 through 24 pass both arguments unchanged to a static helper of the receiver's
    // class; the nullable casts in 22 to 24 let null through.
    16 -> {
        val adapter = first as Runnable
        val countDownLatch = second as CountDownLatch
        IronSourceThreadManager.b(adapter, countDownLatch)
      }
    17 -> {
        val ad = first as LevelPlayNativeAd
        val error = second as IronSourceError
        LevelPlayNativeAd.b(ad, error)
      }

      18 -> {
        v_2.i(first as v_2, second as String)
      }

      19 -> {
        val job = first as v_2.r_2
        val message = second as String
          v_2.r_2.a(job, message)
      }

      20 -> {
        val manager = first as BiddingBaseManager
        val token = second as String
        BiddingBaseManager.b(manager, token)
      }

      21 -> {
        val manager = first as BiddingBaseManager
        val signals = second as BiddingSignals
        BiddingBaseManager.c(manager, signals)
      }

      22 -> {
        val state = first as ShowOperationState
        ShowOperationState.a(state, second as UnityAds.UnityAdsShowCompletionState?)
      }

      23 -> {
        val state = first as ShowOperationState
        ShowOperationState.b(state, second as String?)
      }
      24 -> {
        Store.a(first as Int?, second as String?)
      }

      25 -> {
        val source = first as Future<*>
        val result = second as DownloadManager
        // get() blocks until the future completes, and any failure surfaces here as
        // ExecutionException before any cleanup runs.
        val value = source.get() as List<MediaInfo>
        val context = result.app
        // The merge folder in the external cache and then the one in the internal cache are
        // emptied of their direct entries, while the folders themselves are kept. A null cache
        // dir, a missing folder or a null listFiles() result skips that folder.
        if (context.externalCacheDir != null) {
          val file = File(context.externalCacheDir,"merge")
          if (file.isDirectory()) {
            val files = file.listFiles()
            if (files != null) {
              for (c in files) {
                DebugLog.log("deleteCacheMergeFiles ${c.absolutePath} , ${c.length()}")
                MimeUtils.delete(c)
              }
            }
          }
        }
        if (context.cacheDir != null) {
          val file = File(context.cacheDir,"merge")
          if (file.isDirectory()) {
            val files = file.listFiles()
            if (files != null) {
              for (c in files) {
                DebugLog.log("deleteCacheMergeFiles ${c.absolutePath} , ${c.length()}")
                MimeUtils.delete(c)
              }
            }
          }
        }
        // Observers receive a fresh ArrayList copy through postValue, so later changes to the
        // future's list do not reach them; readySource is set to true only after that post is
        // queued.
        result.allMediaInfos.postValue(ArrayList(value))
        result.readySource.trySetResult(true)
      }
      26 -> {
        val value = first as MutableList<MediaInfo>
        val result = second as DownloadManager
        // Each given item is removed in place from the current all-media list and its file is
        // deleted; !! requires that list to already hold a value.
        value.map {
          val mds = result.allMediaInfos.value!!
          mds.remove(it)
          DownloadManager.deleteFile(it)
        }
        // Reposting the same list instances makes observers re-read the changed lists;
        // activeMediaInfos is reposted here without being changed.
        result.allMediaInfos.postValue(result.allMediaInfos.value)
        result.activeMediaInfos.postValue(result.activeMediaInfos.value)
      }

      27 -> {
        val value = first as MainActivity
        val next = second as () -> Unit
        // The activity, the "change_screen" key and next are handed to the ads observer, which
        // decides whether to show an interstitial.
        AdsLifecycleObserver.showInterstitialIfReady(
          value,
          "change_screen",
          next,
        )
      }
      28 -> {
        val value = first as TextView
        val item = second as MediaInfo
        // Android requires this view update to run on the thread that owns the view.
        value.text = AppServices.formatDuration(item.duration)
      }
      else -> {
        // Every kind code without its own branch, 9 and negative values included, lands here, so
        // such callers must pass the two types this branch casts.
        p_2.a(first as p_2, second as VungleError)
      }
    }
  }
}
