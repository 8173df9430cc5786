/*
 * Bundles many unrelated callbacks into one class: each instance holds one captured object and an
 * integer that picks which branch of an overridden method runs. Ad callbacks turn paid events into
 * revenue records for AdLimits and pass earned rewards to a daily-limit listener. apply either
 * sends a gzipped JSON upload over HTTP or groups cursor rows into a map. execute runs event-store
 * jobs such as age-based cleanup, dropped-event metrics and rescheduling, and invoke passes player
 * events to a listener. Each branch casts the payload to the type it expects, so an instance must
 * be built with a kind that matches its payload, or the cast throws ClassCastException.
 */
package app.callbacks

import android.content.ClipData
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Display
import android.view.View
import com.applovin.impl.tl
import com.applovin.impl.uv
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.encoders.EncodingException
import com.unity3d.ads.IUnityAdsTokenListener
import app.ads.BannerListener
import app.ads.AdRevenueParser
import app.ads.BannerAdView
import app.ads.DailyLimitListener
import app.ads.RewardedAdHolder
import app.ads.RewardedInterstitialAdHolder
import billing.AcknowledgeResult
import common.ListenerEvent
import common.MathUtil
import common.ResultConsumer
import cursors.DroppedEventsReader
import logging.DebugLog
import errors.ErrorListener
import extractor.StreamMetadata
import extractor.TimeConverter
import functional.MapFunction
import guard.GuardedBlock
import androidx.core.view.inputmethod.InputContentInfoCompat
import logging.DebugLogSettings
import com.google.android.exoplayer2.metadata.Metadata
import metrics.ClientMetrics
import model.LogResponse
import persistence.EventStore
import persistence.MetadataEntry
import persistence.StoreFunction
import persistence.StoreTask
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaMetadata
import player.PlayerImpl
import player.PlayerListener
import queries.QueryFunction
import app.revenue.AdFormat
import runtime.TransportContext
import scheduling.UploadTask
import scheduling.WorkInitializer
import scheduling.WorkScheduler
import com.google.android.exoplayer2.text.CueGroup
import time.Clock
import limits.AdLimits
import transport.CctBackend
import transport.HttpRequest
import transport.HttpResponse
import util.Accumulator
import util.Logging
import video.FrameReleaseHelper
import com.google.android.exoplayer2.video.VideoSize
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback whose behaviour is selected by [kind]; [payload] holds the captured object.
 */
class PaidEventHandler(@JvmField val payload: Any?, @JvmField val kind: Int) :
    OnPaidEventListener, OnUserEarnedRewardListener, MapFunction, com.applovin.impl.sdk.c_2.b_2,
    IUnityAdsTokenListener, GuardedBlock, StoreFunction, ListenerEvent, ResultConsumer, TimeConverter {

    /**
     * Passes the event, with the captured payload cast to the handler's own type, to the static
     * handler.
     */
    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.d(payload as com.applovin.impl.sdk.d_2, event)
    }

    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            // App-open revenue always uses the placement name "default" and the ResponseInfo
            // captured as the payload; every kind other than 1 is treated as a banner.
            1 -> {
                val responseInfo = payload as ResponseInfo
                DebugLog.log("AdmobMediation AppOpen onPaidEventListener ${value.valueMicros} , ${value.currencyCode} , $responseInfo")
                AdLimits.track(AdRevenueParser.buildAdRevenue(AdFormat.APP_OPEN, "default", value, responseInfo))
            }
            else -> {
                // The response info comes from the banner's current ad view and is null when no ad
                // view is attached.
                val bannerView = payload as BannerAdView
                val listener = bannerView.listener
                // Banner revenue is tracked only when a listener is attached and its kind is 0;
                // otherwise the event is dropped.
                if (listener != null) {
                    val bannerRevenue = AdRevenueParser.buildAdRevenue(AdFormat.BANNER, bannerView.placement, value, bannerView.adView?.responseInfo)
                    when ((listener as BannerListener).kind) {
                        0 -> AdLimits.track(bannerRevenue)
                        else -> {}
                    }
                }
                Unit
            }
        }
    }

    override fun onUnityAdsTokenReady(token: String?) {
        (payload as SignalCallbacks).onSuccess(token ?: "")
    }

    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            // Kind 3 carries a rewarded ad holder and every other kind a rewarded interstitial
            // holder; when no reward listener is set, the safe call skips the notification.
            3 -> { payload as RewardedAdHolder; (payload.rewardListener as DailyLimitListener?)?.onRewardEarned(payload) }
            else -> { payload as RewardedInterstitialAdHolder; (payload.rewardListener as DailyLimitListener?)?.onRewardEarned(payload) }
        }
    }

    /**
     * The captured exception is delivered to whichever ErrorListener this consumer is applied to,
     * so one instance can report the same error to several listeners.
     */
    public override fun accept(listener: Any?) { val error = payload as Exception; (listener as ErrorListener).onError(error) }

    override fun apply(o: Any?): Any? = when (kind) {
        6 -> com.applovin.impl.sdk.ad.b_2.C(payload as MapFunction, o as tl)
        // Sends one upload request and turns the outcome into an HttpResponse of status code,
        // optional redirect URL and the server's requested wait time before the next request.
        9 -> {
            val backend = payload as CctBackend
            val request = o as HttpRequest
            val url: URL = request.url
            val logTag = Logging.tag("CctTransportBackend")
            if (Log.isLoggable(logTag, Log.INFO)) {
                Log.i(logTag, String.format("Making request to: %s", url))
            }
            val connection = url.openConnection() as HttpURLConnection
            connection.setConnectTimeout(30_000)
            connection.setReadTimeout(backend.readTimeout)
            connection.setDoOutput(true)
            // Redirects are not followed automatically, so a 301, 302 or 307 reaches the status
            // check below and is returned with its Location URL for the caller to handle.
            connection.setInstanceFollowRedirects(false)
            connection.setRequestMethod("POST")
            connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept-Encoding", "gzip")
            // The API key header is added only when the request carries one.
            val apiKey = request.apiKey
            if (apiKey != null) connection.setRequestProperty("X-Goog-Api-Key", apiKey)

            // Only failures while sending the request map to an error response.
            val writeFailure: HttpResponse? = try {
                // The body is gzipped on the way out to match the Content-Encoding header; closing
                // the gzip stream in its use block writes the gzip trailer before the output
                // stream is closed.
                val outputStream = connection.outputStream
                outputStream.use { outputStream2 ->
                    GZIPOutputStream(outputStream2).use { outputStream3 -> backend.encoder.encode(request.body, BufferedWriter(OutputStreamWriter(outputStream3))) }
                }
                null
            } catch (e: ConnectException) {
                Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                HttpResponse(500, null, 0L)
            } catch (e2: UnknownHostException) {
                Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e2)
                HttpResponse(500, null, 0L)
            } catch (e3: EncodingException) {
                Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e3)
                HttpResponse(400, null, 0L)
            } catch (e4: IOException) {
                Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e4)
                HttpResponse(400, null, 0L)
            }

            // When writing failed, the error response is returned without reading any status from
            // the server.
            if (writeFailure != null) {
                writeFailure
            } else {
                val responseCode = connection.responseCode
                val logTag2 = Logging.tag("CctTransportBackend")
                if (Log.isLoggable(logTag2, Log.INFO)) {
                    Log.i(logTag2, String.format("Status Code: %d", responseCode))
                }
                Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                Logging.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))

                // Only these three redirect codes carry a URL; any other status other than 200
                // returns just the code, with no URL and a zero wait time.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val locationValue = connection.getHeaderField("Location")
                    HttpResponse(responseCode, URL(locationValue), 0L)
                } else if (responseCode != 200) {
                    HttpResponse(responseCode, null, 0L)
                } else {
                    // A 200 body is decompressed only when the server labels it gzip, then parsed
                    // for nextRequestWaitMillis; both streams are closed by their use blocks.
                    val inputStream = connection.inputStream
                    inputStream.use { inputStream2 ->
                        (if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream2)
                        } else {
                            inputStream2
                        }).use { responseInputStream ->
                            HttpResponse(responseCode, null, LogResponse.fromReader(BufferedReader(InputStreamReader(responseInputStream))).nextRequestWaitMillis)
                        }
                    }
                }
            }
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val map = payload as MutableMap<Long, MutableSet<MetadataEntry>>
            val cursor = o as Cursor
            // Rows are grouped by the long in column 0, and each row adds an entry built from
            // columns 1 and 2 to that key's set, creating the set on first sight; the result goes
            // into the captured map, so apply itself returns null.
            while (cursor.moveToNext()) {
                val key = cursor.getLong(0)
                var set = map[key]
                if (set == null) {
                    set = HashSet()
                    map[key] = set
                }
                set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
            null
        }
    }

    /**
     * Converts microseconds to a sample index, clamped to the stream's range: at 44100 Hz, 500000
     * us gives 22050, while a negative time gives 0 and a time past the end gives totalSamples -
     * 1.
     */
    override fun timeUsToSample(timeUs: Long): Long { val stream = payload as StreamMetadata; return MathUtil.constrain(timeUs * stream.sampleRate / 1_000_000L, 0L, stream.totalSamples - 1L) }

    /**
     * The acknowledgement result is logged and then passed to the optional callback captured as
     * the payload.
     */
    fun acknowledgePurchase(purchase: AcknowledgeResult) { @Suppress("UNCHECKED_CAST") val callback = payload as ((Any?) -> Any?)?; DebugLogSettings; DebugLog.log("verifyPurchase acknowledgePurchase ${purchase.result}"); callback?.invoke(purchase.result) }

    /**
     * Hands content committed by an input method to the view and returns true only when the view
     * consumed all of it.
     */
    fun commitContent(inputContentInfo: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        val view = payload as View
        val sdkInt = Build.VERSION.SDK_INT
        var bundle2 = bundle
        // On API 25 and higher with flag bit 1 set, read permission for the content must be
        // granted first; if that fails the commit is refused and false is returned.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The caller's bundle is copied rather than changed, and the unwrapped content info is
            // stored in the copy under the extra key.
            val parcelable = inputContentInfo.unwrap() as Parcelable?
            bundle2 = if (bundle2 == null) Bundle() else Bundle(bundle2)
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // The clip holds a single item with the content URI and the input method's description.
        val clipData = ClipData(
            inputContentInfo.getDescription(),
            ClipData.Item(inputContentInfo.getContentUri()),
        )
        val builder: ContentInfoCompat.Builder = if (sdkInt >= 31) ContentInfoCompat.Builder(clipData, 2)
        else ContentInfoCompat.Builder(clipData, 2)
        builder.setLinkUri(inputContentInfo.getLinkUri())
        builder.setExtras(bundle2)
        // performReceiveContent returns whatever part of the content the view did not accept, so a
        // null result means everything was consumed.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    fun updateRefreshRate(display: Display?) {
        val helper = payload as FrameReleaseHelper
        if (display != null) {
            // The vsync period is the inverse of the refresh rate and the offset is 80 percent of
            // it: at 60 Hz the period is 16666666 ns and the offset 13333332 ns, using integer
            // division.
            val vsyncDurationNs = (1_000_000_000.0 / display.refreshRate).toLong()
            val vsyncOffsetNs = 80L * vsyncDurationNs / 100L
            helper.vsyncDurationNs = vsyncDurationNs
            helper.vsyncOffsetNs = vsyncOffsetNs
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same fixed negative value in place of
            // measured timings.
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun execute(): Any? = when (kind) {
        10 -> {
            val eventStore = payload as EventStore
            // Events older than the cleanup age are selected by a cutoff computed from the store's
            // clock, and the transaction's result is returned as an Int.
            val cutoff = (eventStore.clock as Clock).getTime() - eventStore.config.cleanupAgeMs
            eventStore.inTransaction(uv(eventStore, cutoff, 1)) as Int
        }
        11 -> {
            val eventStore = (payload as UploadTask).eventStore as EventStore
            // Runs the store task in a transaction and returns nothing.
            eventStore.inTransaction(StoreTask(eventStore, 0))
            null
        }
        12 -> {
            val eventStore = payload as EventStore
            val code = ClientMetrics.CODE
            val accumulator = Accumulator(4)
            val map = HashMap<Any?, Any?>()
            val database: SQLiteDatabase = eventStore.getDatabase()
            // setTransactionSuccessful is reached only if reading the rows finished, and
            // endTransaction in finally always closes the transaction, rolling it back when an
            // exception skipped the success mark.
            database.beginTransaction()
            try {
                val metrics = EventStore.tryWithCursor(database.rawQuery(
                    "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                    arrayOf<String>(),
                ), DroppedEventsReader(6, eventStore, map, accumulator)) as ClientMetrics
                database.setTransactionSuccessful()
                metrics
            } finally {
                database.endTransaction()
            }
        }
        else -> {
            val initializer = payload as WorkInitializer
            val eventStore = initializer.eventStore as EventStore
            @Suppress("UNCHECKED_CAST")
            val contexts = eventStore.inTransaction(QueryFunction(24)) as Iterable<TransportContext>
            // Each transport context returned by the query is handed to the scheduler with attempt
            // number 1 and without forcing the work.
            for (context in contexts) {
                val scheduler = (initializer.scheduler as WorkScheduler)
                scheduler.schedule(context, 1, false)
            }
            null
        }
    }

    /**
     * Kinds 17 to 22 each deliver one kind of player event held in the payload, and every other
     * kind delivers a video size change. Kind 19 reads the media metadata from the player's
     * current state at call time, not when the handler was built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) { when (kind) { 17 -> (o as PlayerListener).onMetadata(payload as Metadata); 18 -> (o as PlayerListener).onMediaMetadataChanged(payload as MediaMetadata); 19 -> (o as PlayerListener).onMediaMetadataChanged((payload as PlayerImpl).state.mediaMetadata); 20 -> (o as PlayerListener).onCueGroup(payload as CueGroup); 21 -> (o as PlayerListener).onCues(payload as List<Nothing>); 22 -> (o as PlayerListener).onDeviceInfoChanged(payload as DeviceInfo); else -> (o as PlayerListener).onVideoSizeChanged(payload as VideoSize) } }
}
