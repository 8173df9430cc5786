/*
 * Gathers many single-method callbacks in one class, and the constructor's kind value picks which
 * branch runs in every method that switches on it. The same kind number means different things in
 * different methods: 19 ranks codecs in priorityOf but maps an ad object in apply, and 24 runs an
 * event-store query in apply but decodes a PlaylistBundle in fromBundle. The methods call each
 * other in two places: apply with kind 24 builds a kind-28 instance to turn query rows into
 * objects, and createExtractors returns defaultExtractors. The companion function does not read
 * kind at all; it picks a chunk extractor from a track format's MIME type.
 */
package app.dispatch

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.util.Base64

import tracks.AdCallback
import tracks.AdRequest
import tracks.PendingCallback
import tracks.Playlist
import tracks.PlaylistBundle

import ads.AdGroup
import ads.AdState

import arch.Reader

import bundling.BundleLists

import callbacks.ResultCallback

import captions.RawCaptionExtractor

import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor

import codec.CodecInfo
import codec.Matcher

import collect.RegularList

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.applovin.impl.tr
import com.applovin.impl.ub_2
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar

import components.Registrar

import config.ConfigStatus

import container.ComponentContainer

import drm.Source

import executors.UiExecutor

import com.google.android.exoplayer2.extractor.Extractor
import extractor.Provider
import com.google.android.exoplayer2.extractor.TrackOutput

import fallback.FallbackExtractor

import java.util.ArrayList
import java.util.concurrent.ScheduledExecutorService

import logging.DebugLog

import metadata.Factory

import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor

import mp4.FragmentedExtractor

import persistence.Callable
import persistence.EventStore

import platforminfo.LibraryVersion
import platforminfo.UserAgentPublisher
import platforminfo.VersionRegistry

import player.Bundleable
import com.google.android.exoplayer2.Format
import player.Sink

import prefs.Prefs

import priority.PriorityMapping

import runtime.TransportContext

import text.Cue

import transport.TransportListener

import util.Callback
import util.Listener
import com.google.android.exoplayer2.util.MimeTypes
import util.Platform

/**
 * Bundles several small callbacks in one class; [kind] selects which of them an instance performs.
 */
class DispatchHandler(@JvmField val kind: Int) : Callback, Listener,
    Source,
    Provider, Factory, Matcher, Sink, OnCompleteListener<String>, ResultCallback,
    Reader, ConsentInformation.OnConsentInfoUpdateFailureListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    ub_2.b_2, TransportListener, Callable, Registrar {

    /**
     * Keeps only kind. The first three arguments are accepted and dropped, so the result acts
     * exactly like DispatchHandler(kind).
     */
    constructor(unused: AdLoader, unused2: AdRequest, unused3: AdCallback, kind: Int)
            : this(kind)

    /**
     * Builds a chunk extractor without needing an instance, so callers do not choose a kind for
     * it.
     */
    companion object {
        // Picks the inner extractor by the sample MIME type. Raw captions get a caption extractor.
        // WebM or Matroska prefixes get the Matroska extractor, so "video/webm; codecs=vp9"
        // matches. Any other non-text type, null included, gets the fragmented extractor. Any
        // other text type, such as "text/vtt", gets null and no extractor.
        @JvmStatic
        fun createSampleSource(
            trackType: Int,
            format: Format,
            triggerDecoderInitialization: Boolean,
            additionalClosedCaptionFormats: ArrayList<Format>?,
            closedCaptionFormatSupport: TrackOutput?
        ): BundledChunkExtractor? {
            val sampleMimeType: String? = format.sampleMimeType
            val sampleExtractor: Extractor
            if (MimeTypes.isText(sampleMimeType)) {
                // Of the text types, only the exact string "application/x-rawcc" gets past this
                // check.
                if ("application/x-rawcc" != sampleMimeType) {
                    return null
                }
                sampleExtractor = RawCaptionExtractor(format)
            } else if (sampleMimeType != null && (
                sampleMimeType.startsWith(/* prefix = */ "video/webm") ||
                sampleMimeType.startsWith(/* prefix = */ "audio/webm") ||
                sampleMimeType.startsWith(/* prefix = */ "application/webm") ||
                sampleMimeType.startsWith(/* prefix = */ "video/x-matroska") ||
                sampleMimeType.startsWith(/* prefix = */ "audio/x-matroska") ||
                sampleMimeType.startsWith(/* prefix = */ "application/x-matroska"))
            ) {
                sampleExtractor = MatroskaExtractor(
                    1
                )
            } else {
                // The first flag is 4 when decoder initialization is requested and 0 otherwise.
                // The caption format list and the track output are passed through unchanged, and
                // either may be null.
                sampleExtractor = FragmentedExtractor(
                    if (triggerDecoderInitialization) 4 else 0,
                    null,
                    null,
                    additionalClosedCaptionFormats,
                    closedCaptionFormatSupport
                )
            }
            // Wraps the chosen extractor together with the caller's track type and format.
            return BundledChunkExtractor(
                sampleExtractor,
                trackType,
                format
            )
        }
    }

    /**
     * Gives a codec a whole-number rank. Any object that is not a CodecInfo throws
     * ClassCastException.
     */
    override fun priorityOf(obj: Any): Int {
        when(this.kind){
            // With kind 19, names starting "OMX.google" or "c2.android" rank 1. Only the exact
            // name "OMX.MTK.AUDIO.DECODER.RAW" on SDK below 26 ranks -1, so it ranks -1 on SDK 23
            // and 0 on SDK 26. Every other name ranks 0.
            19 -> {
                val info = obj as CodecInfo
                if (info.name.startsWith(/* prefix = */ "OMX.google") ||
                    info.name.startsWith(/* prefix = */ "c2.android")
                ) {
                    return 1
                } else {
                    val name = info.name
                    return if (Platform.sdkInt >= 26 || name != "OMX.MTK.AUDIO.DECODER.RAW") 0 else -1
                }
            }

            else -> {
                // Every kind other than 19 gives 1 only to the "OMX.google" prefix. A "c2.android"
                // name ranks 0 here.
                val info = obj as CodecInfo
                if (info.name.startsWith(/* prefix = */ "OMX.google")) {
                    return 1
                } else {
                    return 0
                }
            }

        }
    }


    /**
     * Casts to PendingCallback and fires its listener with no arguments.
     */
    override fun accept(obj: Any) {
        (obj as PendingCallback).listener.onEvent()
    }

    /**
     * Turns one input object into a result chosen by kind. Kinds 11–21 pass a tl to a static
     * method. Kind 24 queries the event store. Kind 28 maps rows. Kinds 25 and 27 throw. Kind 26
     * and every other kind read one long from a cursor.
     */
    override fun apply(adObject: Any): Any? {

            return when (kind) {

                11 -> com.applovin.impl.sdk.ad.b_2.W(adObject as tl)
                12 -> com.applovin.impl.sdk.ad.b_2.B(adObject as tl)
                13 -> com.applovin.impl.sdk.ad.b_2.P(adObject as tl)
                14 -> com.applovin.impl.sdk.ad.b_2.F(adObject as tl)
                15 -> com.applovin.impl.sdk.ad.b_2.M(adObject as tl)
                16 -> com.applovin.impl.sdk.ad.b_2.I(adObject as tl)
                17 -> com.applovin.impl.sdk.ad.b_2.x(adObject as tl)
                18 -> com.applovin.impl.sdk.ad.b_2.O(adObject as tl)
                19 -> com.applovin.impl.sdk.ad.b_2.U(adObject as tl)
                20 -> com.applovin.impl.sdk.ad.b_2.T(adObject as tl)
                21 -> AppLovinNativeAdImpl.x(adObject as tl)

                24 ->{
                    // The join keeps only transport contexts that have at least one event, and
                    // distinct removes repeats when a context has many events. The empty argument
                    // array fits the query, which has no placeholders. The cursor is handed with a
                    // kind-28 handler to withCursor, and its result is cast to List.
                    EventStore.withCursor((adObject as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>()
                ), DispatchHandler(28)) as List<*>}

                26 ->{
                    val cursor = adObject as Cursor
                    if (cursor.moveToNext()) cursor.getLong(0)
                    else 0L
                }

                28 -> {
                    val cursor = adObject as Cursor
                    val arrayList = ArrayList<Any?>()
                    // Reads the rows in order until the cursor is exhausted. No rows yields an
                    // empty list, never null.
                    while (cursor.moveToNext()) {
                        val builder = TransportContext.builder()
                        builder.setBackendName(cursor.getString(1))
                        // The stored integer priority is turned back into a priority value through
                        // PriorityMapping.
                        builder.setPriority(PriorityMapping.fromInt(cursor.getInt(2)))
                        val string = cursor.getString(3)
                        // A null extras column stays null rather than being decoded. Otherwise the
                        // text is Base64-decoded with flags 0.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                    arrayList
                }

                // Kinds 25 and 27 never return a value. They always throw, with the incoming
                // Throwable kept as the cause.
                25 -> throw SynchronizationException("Timed out while trying to open db.", adObject as Throwable)

                27 -> throw SynchronizationException("Timed out while trying to acquire the lock.", adObject as Throwable)

                else -> {
                    // Reads the first column of the first row only. It gives null when there are
                    // no rows, whereas kind 26 gives 0L in that case.
                    val cursor = adObject as Cursor
                    if (cursor.moveToNext()) cursor.getLong(0)
                    else null
                }
            }
        }

    /**
     * Returns a new one-element array on each call, so callers never share extractor instances.
     */
    fun defaultExtractors(): Array<Extractor>{
        return arrayOf(FallbackExtractor())
    }

    /**
     * Every branch performs the same cast and keeps no result. The only effect is a
     * ClassCastException when the argument is not a PlayerEventListener.
     */
    override fun invoke(obj: Any?) {
        when (this.kind) {
            0 -> obj as PlayerEventListener
            1 -> obj as PlayerEventListener
            else -> obj as PlayerEventListener
        }

    }

    // Bundle keys are the field indices written in base 36.
    override fun fromBundle(bundle: Bundle): Bundleable? {

        // Kind 23 decodes a Playlist, 24 a PlaylistBundle, 25 an AdState and 26 an AdGroup. Every
        // other kind decodes a Cue. Key 10 is written "a" in base 36, and key 16 is "g".
        return when(kind){
            23 -> {
                // A missing format list gives an empty list rather than failing, and a missing
                // name under key "1" becomes "".
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                val formats = if (parcelableArrayList != null) BundleLists.fromBundleList(Format.CREATOR, parcelableArrayList)
                else RegularList.EMPTY
                Playlist(
                    bundle.getString(Integer.toString(1, 36), ""),
                    formats.toArray(arrayOfNulls<Format>(0))
                )
            }

            24 -> {
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                // A missing list under key "0" gives a PlaylistBundle with an empty array.
                val playlists = if (parcelableArrayList != null) BundleLists.fromBundleList(Playlist.CREATOR, parcelableArrayList)
                else RegularList.EMPTY
                PlaylistBundle(
                    playlists.toArray(arrayOfNulls<Playlist>(0))
                )
            }

            25 -> {
                // The group list sits under key "1"; key "0" is not read. Each entry is decoded
                // through AdGroup.CREATOR and cast.
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Integer.toString(1, 36))
                val adGroups: Array<AdGroup?>
                if (parcelableArrayList == null) {
                    adGroups = arrayOfNulls(0)
                } else {
                    adGroups = arrayOfNulls(parcelableArrayList.size)
                    for (i in 0 until parcelableArrayList.size) {
                        adGroups[i] = AdGroup.CREATOR.fromBundle(parcelableArrayList[i]) as AdGroup
                    }
                }
                // The first argument is always null. Key 2 defaults to 0, key 3 defaults to
                // -9223372036854775807L, and key 4 defaults to 0 through Bundle.getInt.
                AdState(

                    null,

                    adGroups,

                    bundle.getLong(Integer.toString(2, 36), 0L),

                    bundle.getLong(Integer.toString(3, 36), -9223372036854775807L),

                    bundle.getInt(Integer.toString(4, 36))

                )

            }

            26 -> {
                // The arguments are read in key order 0, 1, 3, 2, 4, 5, 6: the int array comes
                // from key 3 and the Uri list from key 2. A missing array or list becomes an empty
                // one. Key 1 defaults to -1.
                AdGroup(
                    bundle.getLong(Integer.toString(0, 36)),

                    bundle.getInt(Integer.toString(1, 36), -1),

                    bundle.getIntArray(Integer.toString(3, 36)) ?: IntArray(0),

                    bundle.getParcelableArrayList<Uri>(Integer.toString(2, 36))?.toTypedArray() ?: emptyArray<Uri>(),

                    bundle.getLongArray(Integer.toString(4, 36)) ?: LongArray(0),

                    bundle.getLong(Integer.toString(5, 36)),

                    bundle.getBoolean(Integer.toString(6, 36))
                )
            }

            else -> {
                // A missing float defaults to -3.4028235E38f, the negative of Float.MAX_VALUE. A
                // missing int defaults to Int.MIN_VALUE. Keys 4 and 5 are read only together, and
                // so are keys 9 and 10. For example, a bundle holding key "4" but not key "5" gets
                // both defaults.
                Cue(

                    bundle.getCharSequence(Integer.toString(0, 36)),

                    bundle.getSerializable(Integer.toString(1, 36)) as Layout.Alignment?,

                    bundle.getSerializable(
                        Integer.toString(2, 36)
                    ) as Layout.Alignment?,

                    bundle.getParcelable<Bitmap>(Integer.toString(3, 36)),

                    if (bundle.containsKey(Integer.toString(4, 36)) && bundle.containsKey(
                            Integer.toString(5, 36)
                        )
                    ) bundle.getFloat(
                        Integer.toString(4, 36)
                    ) else -3.4028235E38f,

                    if (bundle.containsKey(Integer.toString(4, 36)) && bundle.containsKey(
                            Integer.toString(5, 36)
                        )
                    ) bundle.getInt(Integer.toString(5, 36)) else Int.MIN_VALUE,

                    if (bundle.containsKey(Integer.toString(6, 36))) bundle.getInt(
                        Integer.toString(6, 36)
                    ) else Int.MIN_VALUE,

                    if (bundle.containsKey(Integer.toString(7, 36))) bundle.getFloat(
                        Integer.toString(7, 36)
                    ) else -3.4028235E38f,

                    if (bundle.containsKey(Integer.toString(8, 36))) bundle.getInt(
                        Integer.toString(8, 36)
                    ) else Int.MIN_VALUE,

                    if (bundle.containsKey(Integer.toString(10, 36)) && bundle.containsKey(
                            Integer.toString(9, 36)
                        )
                    ) bundle.getInt(Integer.toString(9, 36)) else Int.MIN_VALUE,

                    if (bundle.containsKey(Integer.toString(10, 36)) && bundle.containsKey(
                            Integer.toString(9, 36)
                        )
                    ) bundle.getFloat(Integer.toString(10, 36)) else -3.4028235E38f,

                    if (bundle.containsKey(Integer.toString(11, 36))) bundle.getFloat(
                        Integer.toString(11, 36)
                    ) else -3.4028235E38f,

                    if (bundle.containsKey(Integer.toString(12, 36))) bundle.getFloat(
                        Integer.toString(12, 36)
                    ) else -3.4028235E38f,

                    bundle.containsKey(Integer.toString(13, 36)) &&
                            bundle.getBoolean(Integer.toString(14, 36), false),

                    if (bundle.containsKey(Integer.toString(13, 36))) bundle.getInt(
                        Integer.toString(13, 36)
                    ) else -16777216,

                    if (bundle.containsKey(Integer.toString(15, 36))) bundle.getInt(
                        Integer.toString(15, 36)
                    ) else Int.MIN_VALUE,

                    if (bundle.containsKey(Integer.toString(16, 36))) bundle.getFloat(
                        Integer.toString(16, 36)
                    ) else 0.0f
                )
            }
        }
    }

    /**
     * Casts the argument and forwards it to tr.d, with no other handling.
     */
    override fun a(obj: Any?) {
        tr.d(obj as com.applovin.impl.adview.b_2)
    }

    /**
     * Kind 0 notifies ConfigStatus observers with true and never looks at the task's result. Every
     * other kind stores the token on success, or logs the exception and returns on failure.
     */
    override fun onComplete(task: Task<String>) {
        if (this.kind != 0) {
            if (!task.isSuccessful) {
                DebugLog.log("Fetching FCM registration token failed " + task.exception)
                return
            }

            val token = task.result
                DebugLog.log("Fetching FCM registration token success")
                // The !! throws NullPointerException if a successful task holds a null result, and
                // then nothing is cached.
                Prefs.cache.put("fcm_token", token!!)

        } else {
            ConfigStatus.observers.notifyListeners(true)
        }

    }

    /**
     * Builds one component for the container according to kind. Kinds 1–3 return shared executors:
     * kind 2 reads field c and kind 3 reads field b. Kind 4 returns one shared UI executor. Any
     * kind above 13, or below 0, falls to FirebaseSessionsRegistrar.a.
     */
    override fun createComponent(container: ComponentContainer): Any? {
        return when (this.kind) {
            0 -> {
                AbtRegistrar.a(container)
            }

            1 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService

            2 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService

            3 -> {
                ExecutorsRegistrar.b.get() as ScheduledExecutorService

            }

            4 -> UiExecutor.INSTANCE

            5 -> {
               TransportRegistrar.a(container)
            }

            6 -> {
               FirebaseInstallationsRegistrar.a(container)
            }

            7 -> {
                FirebaseMessagingRegistrar.a(container)

            }

            8 -> {
                // Collects every LibraryVersion the container provides and publishes them with a
                // single process-wide registry.
                val set = container.allOf(LibraryVersion::class.java)
                var registry = VersionRegistry.instance
                // The instance is checked a second time while holding the class lock. Two threads
                // arriving together would otherwise each create a registry, and one would
                // overwrite the other.
                if (registry == null) {
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry()
                            VersionRegistry.instance = registry
                        }
                    }
                }
                UserAgentPublisher(set, registry)
            }

            9 -> {
                FirebaseSessionsRegistrar.e(container)
            }

            10 -> {
                FirebaseSessionsRegistrar.b(container)
            }

            11 -> {
                FirebaseSessionsRegistrar.d(container)
            }

            12 -> {
                FirebaseSessionsRegistrar.f(container)
            }

            13 -> {
                FirebaseSessionsRegistrar.c(container)
            }

            else -> FirebaseSessionsRegistrar.a(container)
        }
    }

    /**
     * Logs the error as "code: message" and does not rethrow, so a consent update failure never
     * stops the caller.
     */
    override fun onConsentInfoUpdateFailure(e: FormError) {

        DebugLog.log(
            String.format(
                "%s: %s",
                *arrayOf<Any?>(e.errorCode, e.message)
            )

        )

    }

    /**
     * Logs a form load failure in the same "code: message" format as an update failure, and also
     * does not rethrow.
     */
    override fun onConsentFormLoadFailure(e: FormError) {

        DebugLog.log(
            String.format(
                "%s: %s",
                *arrayOf<Any?>(e.errorCode, e.message)
            )

        )

    }

    /**
     * Does nothing. Any work a caller expects from this callback has to happen elsewhere.
     */
    override fun noOp() {
    }

    /**
     * The exception is dropped: it is neither logged nor rethrown.
     */
    override fun onError(e: java.lang.Exception) {
    }

    /**
     * Ignores both the URI and the response headers, and always returns the single fallback
     * extractor from defaultExtractors.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>) = defaultExtractors()

}
