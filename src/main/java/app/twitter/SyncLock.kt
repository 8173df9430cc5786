/*
 * Turns a settings JSON object into SettingsData, wraps named component specs in a NamedFactory,
 * and builds OAuth 1.0 authorization headers signed with HMAC-SHA1. createAuthorizationHeader puts
 * the query, post and oauth_* parameters into one map. It builds a METHOD&url&params base string
 * from that map and signs it with the key from parameters.b(). It writes the header from the same
 * nonce and timestamp, so the values sent match the values signed. getTwitterCore keeps one j_2 in
 * TwitterCoreHolder; on the first successful call it sets up i_2.g under a lock and then creates
 * that j_2.
 */
package app.twitter

import app.downloads.ui.HeaderValidator
import app.facebook.media.AppContainer
import app.lifecycle.SessionSettings
import com.google.firebase.components.ComponentRegistrar
import com.twitter.sdk.android.core.i_2
import com.twitter.sdk.android.core.internal.oauth.b_2
import com.twitter.sdk.android.core.j_2
import com.twitter.sdk.android.core.k_2
import com.twitter.sdk.android.core.l_2
import com.video.downloader.VideoDownloaderApplication
import components.ComponentSpec
import components.RegistrarProcessor
import config.TwitterSetup
import core.TwitterCoreHolder
import factory.NamedFactory
import app.net.FeatureFlags
import java.io.UnsupportedEncodingException
import java.net.URI
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import settings.SettingsData
import settings.SettingsParser
import utils.Utils

class SyncLock : SettingsParser, RegistrarProcessor {

    /**
     * Returns a new list in the same order and of the same size. Each spec with a non-null name is
     * copied field for field, except that its factory becomes NamedFactory(name, original spec,
     * 1). Each unnamed spec is added as the same object.
     */
    override fun wrapComponents(list: ComponentRegistrar): List<ComponentSpec<*>> {
        val factories = list.components as List<ComponentSpec<*>>
        val arrayList = ArrayList<ComponentSpec<*>>()

        for (i in factories) {
            val name = i.name
            // named components get their factory wrapped, everything else is copied
            val component = if (name != null) {
                ComponentSpec(
                    name,
                    i.providedInterfaces,
                    i.dependencies,
                    i.instantiation,
                    i.type,
                    NamedFactory(name, i, 1),
                    i.publishedEvents
                )
            } else i
            arrayList.add(component)
        }

        return arrayList
    }

    override fun parseSettings(
        validator: HeaderValidator,
        json: JSONObject
    ): SettingsData {
        json.optInt("settings_version", 0)
        // Every field here has a default except features: getJSONObject throws JSONException when
        // that key is absent. The defaults are cache_duration 3600, upload rate 10.0, backoff base
        // 1.2 and step 60 seconds.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val firstSystemComponentPosition = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val optDouble = json.optDouble("on_demand_backoff_base", 1.2)
        val optInt = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // A missing "session" falls back to an empty object, so both branches give SessionSettings(8,
        // 4) unless max_custom_exception_events is set.
        val sessionData = if (json.has("session")) {
            val session = json.getJSONObject("session")
            SessionSettings(session.optInt("max_custom_exception_events", 8), 4)
        } else {
            val empty = JSONObject()
            SessionSettings(empty.optInt("max_custom_exception_events", 8), 4)
        }
        val features = json.getJSONObject("features")
        val flag = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlags = FeatureFlags(flag, collectAnrs, collectBuildIds)
        // Without expires_at, expiry is the current time plus cache_duration in milliseconds.
        // Multiplying by 1000L makes the product a Long, so the default 3600 adds 3,600,000 ms
        // with no Int overflow.
        val expiresAt =
            if (json.has("expires_at")) json.optLong("expires_at") else {
                cacheDuration * 1000L + System.currentTimeMillis()
            }
        return SettingsData(expiresAt, sessionData, featureFlags, firstSystemComponentPosition, optDouble, optInt)
    }

    companion object {

        @JvmStatic
        fun createAuthorizationHeader(
            authConfig: k_2,
            authToken: l_2?,
            callback: String?,
            method: String,
            url: String,
            postParams: HashMap<String, String>?
        ): String {
            // parameters is used only to supply the HMAC key through b() further down.
            val parameters = b_2(authConfig, authToken, callback, method, url, postParams)
            val nanoTime = System.nanoTime()
            // The nonce is the nanoTime digits followed by the random digits. Both parts are kept
            // so the header repeats the exact nonce that was signed.
            val nanoPart = nanoTime.toString()
            val random = Math.abs(b_2.d.nextLong())
            val randomPart = random.toString()
            val time = System.currentTimeMillis()
            // The timestamp is whole seconds since the epoch; for example, 12,345,678 ms gives
            // "12345".
            val timestamp = (time / 1000L).toString()
            val uri = URI.create(url)
            // Query parameters go in first, then post parameters replace any with the same key,
            // then the oauth_* entries replace both. Each parameter sent is therefore part of the
            // signed string.
            val params = Utils.parseQueryParams(uri.rawQuery, true)
            postParams?.let { params.putAll(it) }
            callback?.let {
                params["oauth_callback"] = callback
            }
            params["oauth_consumer_key"] = authConfig.b
            params["oauth_nonce"] = "$nanoPart$randomPart"
            params["oauth_signature_method"] = "HMAC-SHA1"
            params["oauth_timestamp"] = timestamp
            // oauth_token is signed only when both the token and its c value are non-null.
            if (authToken != null) {
                val str = authToken.c
                if (str != null) {
                    params["oauth_token"] = str
                }
            }
            params["oauth_version"] = "1.0"
            // The query is left out of the base URL because its parameters are already in params.
            val baseUrl =
                uri.scheme + "://" + uri.host + uri.path
            // Locale.ENGLISH keeps the uppercased method free of locale rules such as the Turkish
            // dotted I.
            val upperCase = method.uppercase(Locale.ENGLISH)
            val sb = StringBuilder()
            sb.append(upperCase)
            sb.append('&')
            sb.append(Utils.percentEncode(baseUrl))
            sb.append('&')
            val sb2 = StringBuilder()
            val size = params.size
            var i = 0

            // Each key and value is encoded, then the encoded text is encoded again, with %3D and
            // %26 standing for an encoded = and &. This gives the same result as encoding the
            // whole joined k=v&k=v string once, and it forms the third part of the base string.
            for ((key, value) in params) {
                val key2 = Utils.percentEncode(key)
                val value3 = Utils.percentEncode(value)
                sb2.append(Utils.percentEncode(key2))
                sb2.append("%3D")
                sb2.append(Utils.percentEncode(value3))
                i++
                if (i < size) {
                    sb2.append("%26")
                }
            }
            val string = sb2.toString()
            sb.append(string)
            val value = sb.toString()
            // Computes HMAC-SHA1 over the base string's UTF-8 bytes, keyed by the UTF-8 bytes of
            // parameters.b(), and Base64-encodes it through okio. Each of the three caught
            // exceptions is logged and yields an empty signature, and the header is still built.
            val signature = try {
                val signingKey = parameters.b()
                val bytes = value.toByteArray(charset("UTF8"))
                val secretKeySpec = SecretKeySpec(
                    signingKey.toByteArray(charset("UTF8")),
                    "HmacSHA1"
                )
                val mac = Mac.getInstance("HmacSHA1")
                mac.init(secretKeySpec)
                val doFinal = mac.doFinal(bytes)
                doFinal.toByteString(0, doFinal.size).base64()
            } catch (invalidKeyException: InvalidKeyException) {
                i_2.c().c("Twitter", "Failed to calculate signature", invalidKeyException)
                ""
            } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
                i_2.c().c("Twitter", "Failed to calculate signature", noSuchAlgorithmException)
                ""
            } catch (unsupportedEncodingException: UnsupportedEncodingException) {
                i_2.c().c("Twitter", "Failed to calculate signature", unsupportedEncodingException)
                ""
            }
            // The header repeats the signed values in a fixed order. oauth_callback and
            // oauth_token are passed even when they are null.
            val sb3 = StringBuilder("OAuth")
            b_2.a(sb3, "oauth_callback", callback)
            b_2.a(sb3, "oauth_consumer_key", authConfig.b)
            b_2.a(sb3, "oauth_nonce", "$nanoPart$randomPart")
            b_2.a(sb3, "oauth_signature", signature)
            b_2.a(sb3, "oauth_signature_method", "HMAC-SHA1")
            b_2.a(sb3, "oauth_timestamp", timestamp)
            b_2.a(sb3, "oauth_token", if (authToken != null) authToken.c else null)
            b_2.a(sb3, "oauth_version", "1.0")
            // drop the trailing separator
            return sb3.substring(0, sb3.length - 1)
        }

        @JvmStatic
        fun getTwitterCore(consumerKey: String, consumerSecret: String): j_2? {
            // Returns the cached instance when one exists, so the key and secret arguments of
            // later calls are ignored. Otherwise any exception during setup is swallowed, and the
            // holder's value is returned; it is still null if setup failed before the assignment.
            return TwitterCoreHolder.twitterCore ?: kotlin.run {
                try {
                    val app = VideoDownloaderApplication.instance
                    val instance = AppContainer.getApplicationInstance()
                    val context = if (instance == null) {
                        throw IllegalArgumentException("Context must not be null.")
                    } else instance.applicationContext

                    val authConfig = k_2(consumerKey, consumerSecret)
                    val setup = TwitterSetup()
                    setup.context = context
                    setup.logger = null
                    setup.authConfig = authConfig
                    setup.executor = null
                    setup.debug = null
                    val logger = i_2.f

                    // Locking on the i_2 class ensures i_2.g is created at most once, even when
                    // several threads arrive together. An existing instance is kept and this setup
                    // is dropped.
                    synchronized(i_2::class.java) {
                        if (i_2.g == null) {
                            i_2.g = i_2(setup)
                        }
                    }

                    TwitterCoreHolder.twitterCore = j_2()
                } catch (t: Exception) { }
                TwitterCoreHolder.twitterCore
            }
        }
    }
}
