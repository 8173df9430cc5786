/*
 * Runs one deferred action chosen by an integer type code, on whatever thread executes it, after
 * casting four untyped slots to the types that action expects. Most codes only forward the slots
 * to a static helper. A few codes carry their own logic: notifying work listeners and then
 * scheduling, routing an event to its transport backend, starting an ad session, refreshing
 * downloaded media after a background update, and renaming a downloaded file. The two secondary
 * constructors fix the slot layout and type code for codes 5 and 15. A slot of the wrong type
 * throws ClassCastException only when run is called, not at construction.
 */
package app.tasks2

import ads2.MaxAdsManager
import adsession.AdCallback
import adsession.AdRequest2
import adsession.AdSession
import adsession.AdState
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.work.impl.WorkDatabase
import app.ads.AdsManager
import app.callbacks.MultiCallback
import app.download.DownloadManager
import app.media.MediaInfo
import app.support.WorkSpecId
import background.BackgroundExecutor
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.c5_2
import com.applovin.impl.fc_2
import com.applovin.impl.ka_2
import com.applovin.impl.la_2
import com.applovin.impl.sb_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.lq
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mq
import com.ironsource.sq
import com.vungle.ads.internal.m1_2
import completion.TaskCallback
import com.google.common.util.concurrent.ListenableFuture
import app.facebook.media.AppContainer
import encoding.EventEncoder
import org.json.JSONObject
import runnables.DispatchRunnable
import scheduling.EventScheduler
import logging.DebugLog
import transport.EncodedEvent
import transport.EventEnvelope
import java.io.File
import java.util.concurrent.Future

/**
 * Runnable that runs one of several tasks, chosen by [type].
 * The other values hold the arguments of the chosen task.
 */
class TaskRunnable(
    val first: Any?, val second: Any?,
    val third: Any?, val fourth: Any?,
    val type: Int
) : Runnable {

    /**
     * The list goes into the first slot and the other arguments shift one place right under code
     * 5. Case 5 undoes the shift, so la_2.b still receives loader, state, extra and list in that
     * order.
     */
    constructor(loader: la_2?, state: ka_2?, extra: Any?, list: List<*>?) : this(list, loader, state, extra, 5)

    /**
     * The media list goes first, then the future, the manager and the callback, matching the order
     * case 15 casts. The type code is 15.
     */
    constructor(future: ListenableFuture<*>?, mediaInfos: List<*>?, manager: DownloadManager?,
                callback: ((Int) -> Unit)?) : this(mediaInfos, future, manager, callback, 15)

    /**
     * Any code without its own branch, including 19, falls to the final branch. Every cast runs
     * before any try block, so a mismatched slot throws out of run and no callback is called.
     */
    override fun run() {
        when (type) {
            // Each listener is told the work id before the schedulers run with the configuration,
            // the database and the same listener list.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val listeners = first as List<ExecutionListener>
                val work = second as WorkSpecId
                val config = third as androidx.work.Configuration?
                val db = fourth as WorkDatabase?
                for (listener in listeners) {
                    listener.onExecuted(work.id)
                }
                Schedulers.schedule(config, db, listeners)
            }
            1 -> {
                (first as AdsManager).loadNativeAd(
                    second as Context, third as String, fourth)
            }
            2 -> {
                (first as MaxAdsManager).loadNativeAd(
                    second as Context, third as String, fourth)
            }
            // Codes 3 to 9 only forward the four slots, cast in order, to a static helper, so each
            // slot must already hold that type or null.
            3 -> {
                c5_2.b(
                    first as c5_2?,
                    second as com.applovin.impl.adview.a_2?,
                    third as Activity?,
                    fourth as String?)
            }
            4 -> {
                fc_2.O(
                    first as AppLovinAdViewEventListener?,
                    second as AppLovinAd?,
                    third as AppLovinAdView?,
                    fourth as AppLovinAdViewDisplayErrorCode?)
            }
            // The list arrives in the first slot because of the secondary constructor, and here it
            // is passed last.
            5 -> {
                la_2.b(
                    second as la_2?,
                    third as ka_2?,
                    fourth,
                    first as List<*>?)
            }
            6 -> {
                val renderer = first as sb_2?
                val group = second as ViewGroup?
                sb_2.e(
                    renderer,
                    third as Context?,
                    fourth as AppLovinFullscreenAdViewObserver?,
                    group)
            }
            7 -> {
                com.applovin.impl.sdk.c_2.a(
                    first as com.applovin.impl.sdk.c_2?,
                    second as File?,
                    third as com.applovin.impl.sdk.c_2.c_3?,
                    fourth as com.applovin.impl.sdk.c_2.a_2?)
            }
            8 -> {
                ImageViewUtils.h(
                    first as com.applovin.impl.sdk.j_2?,
                    second as String?,
                    third as ImageView?,
                    fourth as Uri?)
            }
            9 -> {
                com.applovin.impl.v_2.a(
                    first as com.applovin.impl.v_2?,
                    second as com.applovin.impl.v_2.b_2?,
                    third as String?,
                    fourth as String?)
            }
            // The callback is completed on every path. It receives an IllegalArgumentException
            // when no backend is registered under the event's transport name, null once dispatch
            // is queued, or any exception thrown while encoding or queuing.
            10 -> {
                val scheduler = first as EventScheduler
                val event = second as EventEnvelope
                val callback = third as TaskCallback
                val wakeEvent = fourth as EncodedEvent?
                val log = EventScheduler.logger
                try {
                    val backend = scheduler.transports.get(event.transportName)
                    if (backend == null) {
                        val req = String.format("Transport backend '%s' is not registered", event.transportName)
                        log.warning(req)
                        callback.complete(java.lang.IllegalArgumentException(req))
                    } else {
                        // Encoding runs here on the calling thread, and only the encoded result is
                        // handed to the executor.
                        val encodedEvent = (backend as EventEncoder).encode(wakeEvent)
                        val runnable = DispatchRunnable(2, scheduler, event, encodedEvent)
                        (scheduler.executor as BackgroundExecutor).execute(runnable)
                        // Success is reported right after queuing, before DispatchRunnable has
                        // run, so null here means scheduled, not delivered.
                        callback.complete(null)
                    }
                } catch (ex: Exception) {
                    log.warning("Error scheduling event " + ex.message)
                    callback.complete(ex)
                }
            }
            // Starts the session with the state's ad id, and the request and callback are passed
            // on as they are, null included.
            11 -> {
                val descriptor = first as AdState
                val session = second as AdSession
                val work = third as AdRequest2?
                val callback = fourth as AdCallback?
                session.start(descriptor.adId, work, callback)
            }
            // Codes 12 to 14, like 3 to 9, only forward the cast slots to a static helper.
            12 -> {
                IronSourceNativeAdAdapter.a(
                    first as IronSourceNativeAdAdapter?,
                    second as JSONObject?,
                    third as NativeAdSmashListener?,
                    fourth as String?)
            }
            13 -> {
                LevelPlayNativeAd.f(
                    first as LevelPlayNativeAd?,
                    second as AdapterNativeAdData?,
                    third as AdapterNativeAdViewBinder?,
                    fourth as AdInfo?)
            }
            14 -> {
                sq.e(
                    first as Context?,
                    second as lq?,
                    third as mq?,
                    fourth as Context?)
            }
            // future.get() blocks the running thread until the result exists. An exception from
            // get is not caught, so it leaves run without calling the callback.
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val media = first as List<MediaInfo>
                val future: Future<*> = second as Future<*>
                val manager = third as DownloadManager
                @Suppress("UNCHECKED_CAST")
                val callback = fourth as ((Int) -> Unit)?
                val result = future.get() as Int?
                if (result != null && result > 0) {
                    // Only a positive count triggers the merge, and a null, zero or negative
                    // result reports 0. Each item replaces, in place, the entry that indexOf finds
                    // by equality, and items not found are skipped. Example: result 3 with two of
                    // four items found sets updated to true, and the callback gets 3.
                    var updated = false
                    for (info in media) {
                        val list = manager.allMediaInfos.value
                        val idx = list?.indexOf(info)
                        if (idx != null && idx >= 0) {
                            manager.allMediaInfos.value?.set(idx, info)
                            updated = true
                        }
                    }
                    if (updated) {
                        // Re-post the current values so that observers see the replaced items
                        manager.allMediaInfos.postValue(manager.allMediaInfos.value)
                        // activeMediaInfos is re-posted as well whenever at least one item
                        // matched.
                        manager.activeMediaInfos.postValue(manager.activeMediaInfos.value)
                    }
                    // The callback gets the future's count, not the number of items that matched.
                    callback?.invoke(result)
                } else {
                    callback?.invoke(0)
                }
            }
            // Renames a downloaded file. On success the record is updated and saved; on failure
            // the callback gets null and an error code.
            16 -> {
                val info = first as MediaInfo
                val manager = second as DownloadManager
                val newName = third as String
                @Suppress("UNCHECKED_CAST")
                val callback = fourth as (MediaInfo?, String?) -> Unit
                try {
                    var newUri: Uri? = Uri.parse(info.localUri)
                    val oldFile = File(DownloadManager.getFilePath(info))
                    var errorMsg: String? = null
                    // The checks run in order and the first failure wins. A missing old file gives
                    // OLD_FILE_REMOVED_ERROR. A file already holding the new name in the same
                    // folder gives FILE_TAKEN. A failed disk rename, or a resolver update that
                    // touches no rows, gives UNKNOWN_ERROR.
                    if (oldFile.exists()) {
                        val newFile = File(oldFile.parentFile, newName)
                        if (!newFile.exists()) {
                            // A file-scheme uri is renamed on disk and gets a new file uri. Any
                            // other scheme keeps its uri and only has its display name changed
                            // through the content resolver.
                            if ("file" == newUri!!.scheme) {
                                newUri = Uri.fromFile(newFile)
                                if (newUri != null) {
                                    // A failed disk rename fails the rename; the record stays.
                                    if (!oldFile.renameTo(File(newUri.path))) {
                                        errorMsg = "UNKNOWN_ERROR"
                                        newUri = null
                                    }
                                }
                            } else {
                                val contentResolver = AppContainer.getApplicationInstance().contentResolver
                                val values = ContentValues()
                                values.put("_display_name", newName)
                                val updatedRows = contentResolver.update(newUri, values,
                                    null as String?, null as Array<String>?)
                                if (updatedRows <= 0) {
                                    errorMsg = "UNKNOWN_ERROR"
                                    newUri = null
                                }
                            }
                        } else {
                            errorMsg = "FILE_TAKEN"
                            newUri = null
                        }
                    } else {
                        errorMsg = "OLD_FILE_REMOVED_ERROR"
                        newUri = null
                    }
                    // The record changes only after the rename has succeeded, so a failure leaves
                    // fileName and localUri as they were. The database write then finishes through
                    // MultiCallback with the same callback and info.
                    if (newUri != null) {
                        info.fileName = newName
                        info.localUri = newUri.toString()
                        manager.updateDatabase(
                            java.util.Collections.singletonList(info),
                            MultiCallback(4, callback, info))
                    } else {
                        callback.invoke(null, errorMsg)
                    }
                } catch (ex: Throwable) {
                    DebugLog.log(
                        "renameFile err : " + ex.message)
                    callback.invoke(null, "UNKNOWN_ERROR")
                }
            }
            // Codes 17 and 18, and every code without its own branch, only forward the cast slots
            // to a static helper.
            17 -> {
                m1_2.a(
                    first as Context?,
                    second as String?,
                    third as m1_2?,
                    fourth as Lazy<*>?)
            }
            18 -> {
                com.vungle.ads.internal.load.e_2.a(
                    first as File?,
                    second as com.vungle.ads.internal.load.e_2?,
                    third as com.vungle.ads.internal.downloader.n_2?,
                    fourth as com.vungle.ads.internal.load.i_2?)
            }
            else -> {
                com.vungle.ads.internal.load.n_2.a(
                    first as com.vungle.ads.internal.load.l_2?,
                    second as com.vungle.ads.internal.util.x_2?,
                    third as com.vungle.ads.internal.downloader.o_2?,
                    fourth as com.vungle.ads.internal.executor.l_2?)
            }
        }
    }
}
