/*
 * Combines several roles in one object, picked by kind at construction: kinds 0 and 4 are editors
 * on a disk-cache entry, kind 1 sends DRM license and provisioning HTTP requests, and kinds 2 and
 * 3 only hold the data their constructors build. Each method casts owner, cacheEntry and
 * dirtyFiles to the types its role expects, so a method called on the wrong kind throws
 * ClassCastException. An editor writes through newFile or newOutput while it is the entry's
 * current editor, then finishes with commit or abort or is detached. Key requests go through
 * executeKeyRequest, which follows redirects and wraps any failure.
 */
package app.drm

import android.net.Uri
import android.opengl.Matrix
import android.text.TextUtils
import app.callbacks.MultiCallback
import collect.FixedMap
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import common.MediaUtils
import diskcache.DiskCacheEntry
import diskcache.ErrorHidingSink
import diskcache.LockHolder
import filesystem.FileSystem
import license.LicenseRequest
import license.ProvisioningRequest
import metadata.BoundedKeyMap
import player.Assertions
import player.PlayerConstants
import storage.MetadataStore
import stream.NullOutput
import stream.Output
import timing.TimedQueue
import upstream.AdmobInterstitialAd
import upstream.AdmobRewardedAd
import upstream.RevenueUtils
import upstream.StatsDataSource
import upstream.SurfaceHolderState
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared holder whose role is picked by [kind]; the other fields are read according to that role.
 */
class DownloadStep {
    /**
     * Set only by the constructors: 0 for AppOpenAds editors, 1 for license requests, 2 for the
     * float-array holder, 3 for the MetadataStore holder, 4 for LockHolder editors; abort and
     * commit treat every value other than 0 as the LockHolder role.
     */
    @JvmField
    var kind: Int

    /**
     * Holds the AppOpenAdsEntry (kind 0), the AdmobInterstitialAd used for requests (kind 1), a
     * 16-float array (kind 2), an AtomicMarkableReference over a BoundedKeyMap (kind 3) or the
     * DiskCacheEntry (kind 4).
     */
    @JvmField
    val cacheEntry: Any

    /**
     * For editors, one written-flag per value, null when the entry is already readable; for kind 1
     * the fallback license URL; for kind 2 a second 16-float array; for kind 3 an AtomicReference
     * starting at null.
     */
    @JvmField
    val dirtyFiles: Any?

    @JvmField
    val owner: Any

    /**
     * Kind 4 sets it once the edit is finished, so a later commit or abort fails its check; kind 1
     * uses it to force the fallback URL; kind 3 stores bufferWholeCache; kind 0 sets it only on
     * commit.
     */
    @JvmField
    var done: Boolean = false

    constructor() {
        kind = 2
        cacheEntry = FloatArray(16)
        dirtyFiles = FloatArray(16)
        owner = TimedQueue()
    }

    /**
     * Flags are sized to the cache's valueCount and allocated only when the entry is not yet
     * readable.
     */
    constructor(cache: AppOpenAds, entry: AppOpenAdsEntry) {
        kind = 0
        this.owner = cache
        this.cacheEntry = entry
        this.dirtyFiles = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(
        cache: LockHolder,
        entry: DiskCacheEntry
    ) {
        // Fixed at two flags, so for an unreadable entry newOutput accepts only file indices 0 and
        // 1.
        kind = 4
        this.owner = cache
        this.cacheEntry = entry
        this.dirtyFiles = if (entry.readable) null else BooleanArray(2)
    }

    constructor(
        extraExistedName: String?,
        extraExisted: Boolean,
        cache: AdmobInterstitialAd
    ) {
        kind = 1
        // Forcing the fallback (extraExisted true) requires a non-empty name, so a forced fallback
        // always has a URL.
        Assertions.checkArgument(!extraExisted || !TextUtils.isEmpty(extraExistedName))
        cacheEntry = cache
        dirtyFiles = extraExistedName
        done = extraExisted
        owner = HashMap<String, String>()
    }

    constructor(
        scheduler: MetadataStore,
        bufferWholeCache: Boolean
    ) {
        kind = 3
        this.owner = scheduler
        this.dirtyFiles = AtomicReference<Any?>(null)
        this.done = bufferWholeCache
        cacheEntry = AtomicMarkableReference(
            BoundedKeyMap(if (bufferWholeCache) 8 * 1024 else 1024),
            false
        )
    }

    fun abort() {
        when (kind) {
            0 -> AppOpenAds.completeEdit(owner as AppOpenAds, this, false)
            else -> {
                val cache = owner as LockHolder
                synchronized(cache) {
                    // Throws IllegalStateException on a second abort or an abort after commit.
                    check(!done)
                    // If another editor now owns the entry, nothing is completed and this editor
                    // is only marked done.
                    if ((cacheEntry as DiskCacheEntry).currentEditor == this) {
                        cache.completeEdit(this, false)
                    }
                    done = true
                }
            }
        }
    }

    fun commit() {
        when (kind) {
            0 -> {
                AppOpenAds.completeEdit(owner as AppOpenAds, this, true)
                done = true
            }
            else -> {
                val cache = owner as LockHolder
                synchronized(cache) {
                    check(!done)
                    if ((cacheEntry as DiskCacheEntry).currentEditor == this) {
                        cache.completeEdit(this, true)
                    }
                    done = true
                }
            }
        }
    }

    fun detach() {
        val entry = cacheEntry as DiskCacheEntry
        // Only the current editor acts: a closed cache rolls the edit back at once, otherwise the
        // entry is flagged zombie and currentEditor is left as it is.
        if (entry.currentEditor == this) {
            val cache = owner as LockHolder
            if (cache.closed) {
                cache.completeEdit(this, false)
            } else {
                entry.zombie = true
            }
        }
    }

    @Throws(MediaDrmCallbackException::class)
    fun acquireLicense(uuid: UUID, request: LicenseRequest): ByteArray {
        var name = request.licenseServerUrl
        // The fallback in dirtyFiles wins when done forces it or the request has no URL; with done
        // true, a request URL is ignored.
        if (done || TextUtils.isEmpty(name)) {
            name = dirtyFiles as String?
        }
        if (!TextUtils.isEmpty(name)) {
            val map: MutableMap<String, String> = HashMap()
            val playReady = PlayerConstants.PLAYREADY_UUID
            // PlayReady gets text/xml plus a SOAPAction header, ClearKey gets application/json,
            // and every other scheme gets application/octet-stream.
            map["Content-Type"] =
                if (playReady == uuid) "text/xml" else if (PlayerConstants.CLEARKEY_UUID == uuid) "application/json" else "application/octet-stream"
            if (playReady == uuid) {
                map["SOAPAction"] =
                    "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense"
            }
            // Copied in after the defaults under the map's own lock, so a same-named header in
            // owner replaces Content-Type or SOAPAction.
            synchronized(owner) {
                @Suppress("UNCHECKED_CAST")
                map.putAll(owner as Map<String, String>)
            }
            return executeKeyRequest(cacheEntry as AdmobInterstitialAd, name!!, request.data, map)
        }
        // With no URL at all, the exception carries an empty Uri, empty headers and zero bytes
        // read, wrapping an IllegalStateException.
        val emptyHeaders = Collections.emptyMap<String, String>()
        val uri = Uri.EMPTY
        Assertions.checkNotNull(uri, "The uri must be set.")
        val dataSpec = RevenueUtils(uri, 0L, 1, null, emptyHeaders, 0L, -1L, null, 0, null)
        throw MediaDrmCallbackException(dataSpec, uri, FixedMap.EMPTY, 0L, IllegalStateException("No license URL"))
    }

    @Throws(MediaDrmCallbackException::class)
    fun provision(request: ProvisioningRequest): ByteArray {
        val defaultUrl = request.defaultUrl
        val data = MediaUtils.fromUtf8Bytes(request.data)
        val capacity = com.mbridge.msdk.video.signal.communication.b_2.i(defaultUrl, 15)
        val url = kotlin.collections.unsigned.a_2.g(data.length + capacity, defaultUrl, "&signedRequest=", data)
        // Unlike acquireLicense, provisioning sends no body and no extra headers.
        return executeKeyRequest(cacheEntry as AdmobInterstitialAd, url, null, Collections.emptyMap())
    }

    fun newFile(): File {
        val cache = owner as AppOpenAds
        val result = synchronized(cache) {
            val entry = cacheEntry as AppOpenAdsEntry
            // Only the current editor may get a file; any other caller gets IllegalStateException.
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (dirtyFiles as BooleanArray)[0] = true
            }
            val file = entry.dirtyFiles[0]
            cache.directory.mkdirs()
            file
        }
        return result
    }

    fun newOutput(
        fileIndex: Int
    ): Output {
        val cache = owner as LockHolder
        val output: Output
        synchronized(cache) {
            check(!done)
            val entry = cacheEntry as DiskCacheEntry
            if (entry.currentEditor == this) {
                if (!entry.readable) {
                    val flags = dirtyFiles as BooleanArray?
                    flags!![fileIndex] = true
                }
                val cacheFile = entry.dirtyFiles[fileIndex]
                val source = try {
                    (cache.fileSystem as FileSystem).openOutput(cacheFile)
                } catch (e: FileNotFoundException) {
                    // An unopenable file gives a NullOutput instead of an exception, and the flag
                    // set just above stays true.
                    return NullOutput()
                }
                return ErrorHidingSink(source, MultiCallback(11, cache, this))
            }
            // An editor that is no longer current gets a NullOutput rather than the entry's file.
            output = NullOutput()
        }
        return output
    }

    companion object {
        /** Fills [target] with a rotation about the vertical axis taken from [rotation]'s third row. */
        @JvmStatic
        fun buildRecenterMatrix(target: FloatArray, rotation: FloatArray) {
            Matrix.setIdentityM(target, 0)
            val m10 = rotation[10]
            val m8 = rotation[8]
            // Normalizes the pair rotation[8], rotation[10]: for 3 and 4 the length is 5, giving
            // 0.8 at indices 0 and 10, 0.6 at 2 and -0.6 at 8; if both are zero the entries become
            // NaN.
            val length = Math.sqrt((m8 * m8 + m10 * m10).toDouble()).toFloat()
            val cos = rotation[10]
            target[0] = cos / length
            val sin = rotation[8]
            target[2] = sin / length
            target[8] = -sin / length
            target[10] = cos / length
        }

        /**
         * Posts [bs] to [s] and returns the whole response body, following up to five 307/308 redirects.
         */
        @JvmStatic
        @Throws(MediaDrmCallbackException::class)
        fun executeKeyRequest(u_: AdmobInterstitialAd, s: String, bs: ByteArray?, map: Map<String, String>): ByteArray {
            // A new source is built on each call from the interstitial's user agent, timeouts and
            // request properties; it records the last URI and bytes read for the error path.
            val statsDataSource = StatsDataSource(
                AdmobRewardedAd(u_.userAgent, u_.connectTimeoutMs, u_.readTimeoutMs, u_.requestProperties)
            )
            Collections.emptyMap<String, String>()
            val uri = Uri.parse(s)
            Assertions.checkNotNull(uri, "The uri must be set.")
            val originalDataSpec = RevenueUtils(
                uri,
                0L,
                2,
                bs,
                map,
                0L,
                -1L,
                null,
                1,
                null,
            )
            var n_ = originalDataSpec
            var redirectCount = 0
            try {
                while (true) {
                    val l_ = SurfaceHolderState(statsDataSource, n_)
                    try {
                        val sdkInt = MediaUtils.SDK_INT
                        val buffer = ByteArray(4096)
                        val stream = ByteArrayOutputStream()
                        while (true) {
                            val read = l_.read(buffer)
                            if (read == -1) {
                                return stream.toByteArray()
                            }
                            stream.write(buffer, 0, read)
                        }
                    } catch (e: HttpDataSource.InvalidResponseCodeException) {
                        val d: Int = e.responseCode
                        var location: String? = null
                        // Only 307 and 308 are followed, and only while redirectCount is below 5:
                        // five redirects pass and a sixth is rethrown. Only the first Location
                        // value is used.
                        if ((d == 307 || d == 308) && redirectCount < 5) {
                            val f: Map<String, List<String>>? = e.headerFields
                            if (f != null) {
                                val locations: List<*>? = f["Location"]
                                if (locations != null && !locations.isEmpty()) {
                                    location = locations[0] as String?
                                }
                            }
                        }
                        // Any other code, or a redirect with no Location, is rethrown and then
                        // wrapped by the outer catch.
                        if (location == null) {
                            throw e
                        }
                        redirectCount++
                        val builder = n_.buildUpon()
                        builder.uri = Uri.parse(location)
                        n_ = builder.build()
                    } finally {
                        // Closes the reader after each attempt, whether it returned, redirected or
                        // failed.
                        MediaUtils.closeQuietly(l_)
                    }
                }
            } catch (e: Exception) {
                // Wraps every failure, including rethrown response codes, with the original spec,
                // the last opened URI, its response headers and the byte count.
                throw MediaDrmCallbackException(
                    originalDataSpec,
                    Objects.requireNonNull(statsDataSource.lastOpenedUri),
                    statsDataSource.dataSource.responseHeaders,
                    statsDataSource.bytesRead,
                    e
                )
            }
        }
    }
}
