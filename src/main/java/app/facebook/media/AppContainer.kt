/*
 * Bundles unrelated helpers behind one class that implements several app interfaces. The companion
 * turns a Facebook representation JSON object into a MediaInfo by reading BaseURL, mimeType,
 * FBQualityLabel and height, decoding the URL and picking audio or video from the MIME type. It
 * also launches the player, builds a cache config, dispatches lifecycle events and deletes text
 * around the cursor with emoji awareness. Instance members build one track selection per renderer,
 * summarize edit-text preferences and act as a DRM bridge whose session and key calls throw or do
 * nothing. The companion keeps four nullable AppContainer slots that the shown methods neither
 * read nor write.
 */
package app.facebook.media

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.MediaDrmException
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.view.inputmethod.InputConnection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import ads.AdsLifecycleObserver
import app.ads.admob.AdmobRewardedInterstitialAd
import app.cache.CacheConfig
import app.cache.CacheConfigProvider
import app.callbacks.CallbackWrapper
import app.config.RemoteConfigHelper
import app.crypto.CryptoSession
import app.dispatch.DispatchResult
import app.downloads.ui.HeaderValidator
import app.drm.DrmBridge
import app.drm.DrmSessionListener
import app.drm.KeyRequest
import app.drm.ProvisionRequest
import app.drm.SessionCallbacks
import app.lifecycle.SessionSettings
import app.media.MediaInfo
import media.MediaUtils
import app.media.selection.AdaptiveTrackSelection
import app.media.selection.BaseTrackSelection
import app.media.selection.FixedTrackSelection
import app.media.selection.MediaSourceFactory
import app.media.selection.TrackInfo
import app.media.selection.TrackSelection
import app.net.FeatureFlags
import app.net.Headers
import logging.DebugLog
import app.util.JsonMediaParser
import app.util.MimeTypeUtils
import app.util.MimeUtils
import com.all.social.video.downloader.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.player.PlayerActivity
import org.json.JSONException
import org.json.JSONObject
import androidx.emoji2.text.EmojiSpan
import text.escape.HtmlEntityDecoder

/**
 * One object serves as DRM bridge, session listener, cache-config provider, callback sink, ad
 * hook, preference summary provider and track-selection factory; most callbacks are empty bodies,
 * so any of these roles can be handed this instance without side effects.
 */
class AppContainer : DrmBridge, DrmSessionListener, CacheConfigProvider, SessionCallbacks, AdmobRewardedInterstitialAd, Headers, MediaSourceFactory {

    /**
     * Returns an array parallel to definitions: a null definition or one with no tracks leaves its
     * slot null. A single track gets a FixedTrackSelection, and several tracks get an
     * AdaptiveTrackSelection fed the sample list at the same index. For example, definitions
     * [null, 1 track, 3 tracks] gives [null, fixed, adaptive].
     */
    override fun createMediaSources(definitions: Array<out TrackInfo?>, bandwidthMeter: BandwidthMeter): Array<out TrackSelection?> {
        // The sample lists are indexed by the same i as definitions, so this array must line up
        // with definitions position for position.
        val sampleLists = AdaptiveTrackSelection.getSampleLists(definitions)
        val selections = arrayOfNulls<TrackSelection>(definitions.size)
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition != null) {
                val tracks = definition.tracks
                if (tracks.isNotEmpty()) {
                    val selection: BaseTrackSelection
                    if (tracks.size == 1) {
                        selection = FixedTrackSelection(tracks[0], definition.type, definition.group)
                    } else {
                        val group = definition.group
                        val type = definition.type
                        val samples = sampleLists[i]
                        // 10_000 and the 25000 value, passed twice, are handed to
                        // AdaptiveTrackSelection as they stand.
                        val durationMs = 25000L; selection = AdaptiveTrackSelection(group, tracks, type, bandwidthMeter, 10_000, durationMs, durationMs, samples)
                    }
                    selections[i] = selection
                }
            }
        }
        return selections
    }

    companion object {
        @Throws(JSONException::class)
        fun parseMediaInfo(representation: JSONObject): MediaInfo? {
            DebugLog.log("mediaInfoFromRepresentation $representation")
            val qualityLabel = JsonMediaParser.findValue(representation, "FBQualityLabel")
            val encodedUrl = JsonMediaParser.findValue(representation, "BaseURL") ?: return null
            if (encodedUrl.toString().isEmpty()) return null
            // The raw BaseURL passes through five HtmlEntityDecoder translators, applied from the
            // innermost escapeXml10 outward to escapeHtml; the order matters because each stage
            // works on the previous stage's output.
            val baseUrl = HtmlEntityDecoder.escapeHtml.translate(
                HtmlEntityDecoder.unescapeJava.translate(
                    HtmlEntityDecoder.xsiUnescaper.translate(
                        HtmlEntityDecoder.escapeXml11.translate(
                            HtmlEntityDecoder.escapeXml10.translate(encodedUrl.toString()),
                        ),
                    ),
                ),
            )
            var mimeType = JsonMediaParser.findValue(representation, "mimeType")?.toString()
            // With no mimeType field, the type is guessed: the URL extension, or "*" when there is
            // none, is joined to "video/" if a quality label exists and to "audio/" otherwise.
            if (mimeType == null) {
                val extension = MimeUtils.getExtension(baseUrl).let { if (it.isNullOrEmpty()) "*" else it }
                mimeType =
                    if (qualityLabel != null) {
                        MimeTypeUtils.join("video/", extension)
                    } else {
                        MimeTypeUtils.join("audio/", extension)
                    }
            }
            // Any MIME type containing "audio" routes the URL to audioUrl and leaves videoUrl
            // empty; every other type does the reverse, so exactly one of the two is non-empty.
            val isAudio = mimeType.contains("audio")
            val videoUrl = if (isAudio) "" else baseUrl
            val audioUrl = if (isAudio) baseUrl else ""
            val title = MimeUtils.getFileName(baseUrl)
            // Without a quality label the entry is returned right away with blank quality and
            // height, whatever the MIME type turned out to be.
            if (qualityLabel == null) {
                return MediaInfo(
                    title,
                    "",
                    source = "facebook",
                    videoUrl = videoUrl,
                    audioUrl = audioUrl,
                    mimeType = unescapeJs(mimeType),
                    quality = "",
                    height = "",
                    bitrate = "",
                    duration = 0L,
                    size = 0L,
                    downloadedSize = 0L,
                    status = -1,
                )
            }

            var labelQuality = ""
            var labelHeight = qualityLabel.toString()
            // A positive parsed height keeps the label text as height and derives the quality
            // label from the number; a zero or negative result blanks both, which triggers the
            // height-field fallback below.
            val num = MediaUtils.parseQualityHeight(labelHeight)
            if (num > 0) {
                labelQuality = MediaUtils.getQualityLabel(num)
            } else {
                labelHeight = ""
            }
            var (quality, height) = labelQuality to labelHeight
            if (quality.length == 0 && height.length == 0) {
                // The fallback reads the numeric height field. A value that does not parse as Int
                // is swallowed, so both strings stay empty and the method ends by returning null.
                JsonMediaParser.findValue(representation, "height")?.let {
                    try {
                        val res = qualityFromHeight(it.toString().toInt())
                        quality = res.first
                        height = res.second
                    } catch (_: Exception) {
                    }
                }
            }
            if (quality.length > 0 || height.length > 0) {
                return MediaInfo(
                    title,
                    "",
                    source = "facebook",
                    videoUrl = videoUrl,
                    audioUrl = audioUrl,
                    mimeType = unescapeJs(mimeType),
                    quality = quality,
                    height = height,
                    bitrate = "",
                    duration = 0L,
                    size = 0L,
                    downloadedSize = 0L,
                    status = -1,
                )
            }
            return null
        }

        /**
         * Starts PlayerActivity with the file path as the "path" extra; mediaInfo is not put into
         * the intent.
         */
        fun launchPlayer(
            context: Context,
            mediaInfo: MediaInfo,
            path: String,
        ) {
            // When the remote flag is on, the ad observer is marked before the activity starts, so
            // its pending-show flag is already set when the app resumes from the player.
            if (RemoteConfigHelper.getBoolean("enabled_show_inters_after_player")) {
                AdsLifecycleObserver.markExternalActivityOpen()
                AdsLifecycleObserver.pendingShowOnResume.set(true)
            }
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }
        
        fun unescapeJs(src: String): String =
            src.replace("\\x3C", "<", ignoreCase = true)
                .replace("\\u003C", "<", ignoreCase = true)
                .replace("\\/", "/")
                .replace("\\\"", "\"")

        /**
         * Each call builds a fresh config whose expiry is the current time plus 3,600,000 ms, one
         * hour; the other arguments are fixed constants.
         */
        fun createCacheConfig(validator: HeaderValidator): CacheConfig {
            val sessionData = SessionSettings(8, 4)
            val featureFlags = FeatureFlags(true, false, false)
            val expiresAt = (System.currentTimeMillis() + 3_600_000L)
            return CacheConfig(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        /**
         * Does nothing unless the activity is a LifecycleOwner whose lifecycle is a
         * LifecycleRegistry, because only a registry accepts events pushed from outside.
         */
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        fun getViewModelInstance(application: Application): ViewModelProvider.AndroidViewModelFactory {
            return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        }

        /**
         * Four mutable, nullable slots that start as null; each can be read or replaced from
         * anywhere in the process.
         */
        var primaryInstance: AppContainer? = null

        var secondaryInstance: AppContainer? = null

        var tertiaryInstance: AppContainer? = null

        var quaternaryInstance: AppContainer? = null

        fun getApplicationInstance(): VideoDownloaderApplication {
            return VideoDownloaderApplication.instance
        }

        /** The application as a property, as the history's actions read it. */
        val applicationInstance: VideoDownloaderApplication
            @JvmName("applicationInstanceValue") get() = getApplicationInstance()

        /**
         * Builds a backtick-quoted SQL identifier, so tableName "media" with triggerType "INSERT"
         * gives `room_table_modification_trigger_media_INSERT`.
         */
        fun roomTriggerName(tableName: String, triggerType: String): String {
            return "`room_table_modification_trigger_${tableName}_$triggerType`"
        }

        /**
         * Thresholds are checked from highest to lowest, and the first match wins. A height of
         * 1000 gives "720p", and anything below 240, including zero or negative, gives "120p". The
         * pair's first element comes from MediaUtils.getQualityLabel(h), and the bucket string is
         * its second.
         */
        fun qualityFromHeight(h: Int): Pair<String, String> {
            val quality = when {
                h >= 4320 -> "4320p"
                h >= 2160 -> "2160p"
                h >= 1440 -> "1440p"
                h >= 1080 -> "1080p"
                h >= 720 -> "720p"
                h >= 480 -> "480p"
                h >= 360 -> "360p"
                h >= 240 -> "240p"
                else -> "120p"
            }
            return MediaUtils.getQualityLabel(h) to quality
        }

        /**
         * Returns true only after deleting text; it returns false, leaving the text untouched,
         * when an argument is null, a length is negative, the selection is missing or not
         * collapsed, a surrogate walk fails, or no EmojiSpan touches the range.
         */
        fun deleteSurroundingCodePoints(
            connection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            caughtSurrogate: Boolean,
        ): Boolean {
            if (editable != null && connection != null && beforeLength >= 0 && afterLength >= 0) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Works only on a collapsed cursor; a selected range or a missing selection (-1)
                // skips all processing.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var start = -1
                    if (caughtSurrogate) {
                        // Walk back by code points; an unpaired surrogate leaves the range invalid
                        var remaining = Math.max(beforeLength, 0)
                        var index = selectionStart
                        val length = editable.length
                        // Set after a low surrogate is read, so the next character must be its
                        // high surrogate before the pair counts as one code point. For example,
                        // with the cursor just after an emoji pair and beforeLength 1, start lands
                        // on the high surrogate.
                        var isLowSurrogate = false
                        if (index >= 0 && length >= index && remaining >= 0) {
                            while (true) {
                                if (remaining == 0) {
                                    start = index
                                    break
                                }
                                index--
                                if (index < 0) {
                                    // Reaching the start of the text with a low surrogate still
                                    // pending leaves start at -1, so nothing is deleted.
                                    if (!isLowSurrogate) {
                                        start = 0
                                    }
                                    break
                                }
                                val c = editable[index]
                                if (isLowSurrogate) {
                                    if (!Character.isHighSurrogate(c)) {
                                        break
                                    }
                                    isLowSurrogate = false
                                    remaining--
                                } else if (!Character.isSurrogate(c)) {
                                    remaining--
                                } else if (Character.isHighSurrogate(c)) {
                                    break
                                } else {
                                    isLowSurrogate = true
                                }
                            }
                        }
                    } else {
                        // In char mode the start is simply clamped: cursor 3 with beforeLength 5
                        // gives start 0.
                        start = Math.max(selectionStart - beforeLength, 0)
                    }
                    var end = -1
                    if (caughtSurrogate) {
                        // Walk forward by code points; an unpaired surrogate leaves the range invalid
                        var remaining = Math.max(afterLength, 0)
                        var index = selectionEnd
                        val length = editable.length
                        // Mirror of the backward walk: a high surrogate must be followed by a low
                        // one; a lone low surrogate, or a high surrogate at the end of the text,
                        // leaves end at -1.
                        var isHighSurrogate = false
                        if (index >= 0 && length >= index && remaining >= 0) {
                            while (true) {
                                if (remaining == 0) {
                                    end = index
                                    break
                                }
                                if (index >= length) {
                                    if (!isHighSurrogate) {
                                        end = length
                                    }
                                    break
                                }
                                val c = editable[index]
                                if (isHighSurrogate) {
                                    if (!Character.isLowSurrogate(c)) {
                                        break
                                    }
                                    isHighSurrogate = false
                                    remaining--
                                    index++
                                } else if (!Character.isSurrogate(c)) {
                                    remaining--
                                    index++
                                } else if (Character.isLowSurrogate(c)) {
                                    break
                                } else {
                                    isHighSurrogate = true
                                    index++
                                }
                            }
                        }
                    } else {
                        // Clamped to the text length: cursor 8 with afterLength 5 in 10 chars
                        // gives end 10.
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    if (start != -1 && end != -1) {
                        // Deletion happens only when a EmojiSpan touches the range; without one
                        // this returns false and the text is untouched.
                        val spans = editable.getSpans(start, end, EmojiSpan::class.java)
                        if (spans != null && spans.isNotEmpty()) {
                            var selectionStartMod = start
                            var selectionEndMod = end
                            // The range grows to cover every touching span whole, so an emoji is
                            // never partly deleted even when the requested range cuts through it.
                            for (span in spans) {
                                selectionStartMod = Math.min(editable.getSpanStart(span), selectionStartMod)
                                selectionEndMod = Math.max(editable.getSpanEnd(span), selectionEndMod)
                            }
                            val deleteStart = Math.max(selectionStartMod, 0)
                            val deleteEnd = Math.min(selectionEndMod, editable.length)
                            // The batch edit wraps the delete so the connected input method sees
                            // it as one change.
                            connection.beginBatchEdit()
                            editable.delete(deleteStart, deleteEnd)
                            connection.endBatchEdit()
                            return true
                        }
                    }
                }
            }
            return false
        }

        fun initLifecycleFragment(activity: Activity) {
            // Registers lifecycle callbacks on API 29+ and adds the report fragment once
            ReportFragment.injectIfNeededIn(activity)
        }
    }

    /**
     * Returns its argument unchanged.
     */
    fun identityTransformation(method: TransformationMethod): TransformationMethod {
        return method
    }

    /**
     * Returns the same array, not a copy.
     */
    fun passThroughFilters(filters: Array<InputFilter>): Array<InputFilter> {
        return filters
    }

    override fun onReady() {}

    override fun onLoaded() {}

    override fun onEvent(eventType: Int, data: Any?) {}

    /**
     * The cast throws ClassCastException for any preference that is not an EditTextPreference.
     * Null or empty text shows the localized not_set string, and otherwise the stored text itself
     * is the summary.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        return if (TextUtils.isEmpty(editTextPreference.text)) {
            editTextPreference.context.getString(R.string.not_set)
        } else {
            editTextPreference.text
        }
    }

    override fun setEventListener(listener: CallbackWrapper) {}

    /**
     * Throws NameNotFoundException when the package is not installed; the signatures array comes
     * straight from the PackageInfo.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(manager: PackageManager, packageName: String): Array<out Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    fun onPause() {}

    fun onReset() {}

    fun isEnabled(): Boolean {
        return false
    }

    fun onVisibilityChanged(visible: Boolean) {}

    fun onSelectionChanged(selected: Boolean) {}

    override fun onKeyReceived(sessionId: ByteArray, result: DispatchResult) {

    }

    override fun onExpirationUpdate(timestamp: Long, text: String) {}

    /**
     * Delegates to the companion version, so the result is the same one-hour config for any obj.
     */
    override fun createCacheConfig(validator: HeaderValidator, obj: JSONObject): CacheConfig {
        return createCacheConfig(validator)
    }

    /**
     * Reports the crypto type as unsupported, so callers that check it know this bridge cannot
     * decrypt.
     */
    override fun getCryptoType(): Int {
        return C.CRYPTO_TYPE_UNSUPPORTED
    }

    override fun closeSession(sessionId: ByteArray) {}

    @Throws(MediaDrmException::class)
    override fun openSession(): ByteArray {
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    }

    /**
     * This and the other session, provisioning and key methods that follow throw
     * IllegalStateException, as none can be reached without an opened session.
     */
    override fun requiresSecureDecoder(mimeType: String, sessionId: ByteArray): Boolean {
        throw IllegalStateException()
    }

    /**
     * No session exists, so there is no identifier to report.
     */
    override fun getSessionIdentifier(): String? {
        return null
    }

    override fun getProvisionRequest(): ProvisionRequest {
        throw IllegalStateException()
    }

    override fun provideProvisionResponse(response: ByteArray) {
        throw IllegalStateException()
    }

    override fun getCryptoSession(
        sessionId: ByteArray,
    ): CryptoSession {
        throw IllegalStateException()
    }

    override fun createKeyRequest(scope: ByteArray, list: List<*>, keyType: Int, map: HashMap<String, String>): KeyRequest {
        throw IllegalStateException()
    }

    override fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray {
        throw IllegalStateException()
    }

    override fun queryKeyStatus(sessionId: ByteArray): Map<String, String> {
        throw IllegalStateException()
    }

    /**
     * Holds no resources, so releasing is a no-op; closeSession above is likewise empty.
     */
    override fun release() {}

    override fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray) {
        throw IllegalStateException()
    }
}
