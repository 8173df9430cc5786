/*
 * Parses quality labels into heights and ranks media entries by a priority built from them. Also
 * splits Set-Cookie style headers into maps, reads response bodies under a deadline, and decodes
 * escaped media URLs. getMediaPriority depends on parseQualityHeight, so a change to how labels
 * are parsed changes how formats are ordered.
 */
package media

import logging.DebugLog
import app.media.MediaInfo
import okhttp3.ResponseBody
import text.HtmlEntityDecoder
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Utility functions for media processing
 */
object MediaUtils
{
    // Regex patterns for quality extraction
    private val qualityLabelRegex = Regex("\\d{3,4}p")
    private val resolutionRegex = Regex("\\d{3,4}x\\d{3,4}")

    /**
     * Get quality label based on resolution height
     */
    fun getQualityLabel(height: Int): String
    {
        // The boundary is inclusive: 720 gives "HD" and 719 gives "SD".
        return if (height >= 720) "HD" else "SD"
    }

    /**
     * Parse quality height from label
     */
    fun parseQualityHeight(label: String): Int
    {
        return when {
            qualityLabelRegex.containsMatchIn(label) ->
                try {
                    // Drops only the last character. "720p" gives 720, but "HD 720p" matches the
                    // regex yet fails toInt and falls to -1.
                    label.substring(0, label.length - 1).toInt()
                } catch (e: Exception) {
                    -1
                }

            resolutionRegex.containsMatchIn(label) ->
                try {
                    // Takes everything after the first "x", so "1280x720" gives 720. Any trailing
                    // text makes toInt throw, which gives -1.
                    label.substring(label.indexOf("x") + 1).toInt()
                } catch (e: Exception) {
                    -1
                }

            else -> -1
        }
    }

    fun parseCookieHeader(value: String): HashMap<String, String>
    {
        val cookieStrings = value.split(";")
        val map = HashMap<String, String>()
        for ((index, cookie: String) in cookieStrings.withIndex())
        {
            // A part without "=" becomes a key with an empty value. For example, " HttpOnly"
            // becomes "httponly" mapped to "".
            val (left: String, right: String) = cookie.indexOf("=").let { index2 ->
                if (index2 < 0)
                    Pair(cookie, "")
                else
                    Pair(cookie.substring(0, index2), cookie.substring(index2+1))
            }
            val leftKey = left.trim().lowercase(Locale.getDefault())
            val rightValue = right.trim()
            // The first part is stored under fixed keys, so "SID=abc; Path=/" gives cookie-name
            // "sid", cookie-value "abc" and path "/". Repeated attribute names keep the last
            // value.
            if (index == 0)
            {
                map["cookie-name"] = leftKey
                map["cookie-value"] = rightValue
            } else
                map[leftKey] = rightValue
        }
        return map
    }

    fun readResponseBody(responseBody: ResponseBody?): String
    {
        val source = responseBody?.source() ?: return ""
        return try {
            // Caps the whole read at 10 seconds. A timeout or any other failure is logged, and the
            // method returns an empty string.
            source.timeout().deadline(10, TimeUnit.SECONDS)

            responseBody?.string() ?: ""
        }
        catch (e: Throwable) {
            DebugLog.log("readBodyFromResponse error: $e")
            ""
        }
    }

    fun getMediaPriority(mediaInfo: MediaInfo): Int
    {
        val hasAudio = mediaInfo.type.contains("audio") ||
                (mediaInfo.hasAudio() && !mediaInfo.hasVideo())
        if (hasAudio)
            // Audio-only entries rank lowest, below every video entry.
            return 0
        // A parsed resolution gives its height, such as 1080. That outranks any entry ranked by
        // qualityLabel, which scores 3 for HD, 2 for other labels and 1 when the label is empty or
        // unparseable.
        val priority = if (mediaInfo.resolutionLabel.isNotEmpty()) {
            parseQualityHeight(mediaInfo.resolutionLabel).let { height ->
                if (height >= 0) height else 1
            }
        }
        else
            mediaInfo.qualityLabel.let {
                if (it.isEmpty()) 1 else if (it.equals("HD", ignoreCase = true)) 3 else 2
            }
        return priority
    }

    /**
     * Decode URL with multiple encoding schemes
     */
    @Throws(UnsupportedEncodingException::class)
    fun decodeUrl(url: String): String
    {
        val decodedUrl = HtmlEntityDecoder.F8.decode(
            HtmlEntityDecoder.FA.decode(
                HtmlEntityDecoder.FE.decode(
                    HtmlEntityDecoder.FC.decode(
                        HtmlEntityDecoder.FD.decode(url.replace("\\u00", "%"))
                    )
                )
            )
        )

        // URLDecoder also turns "+" into a space. It throws IllegalArgumentException on a
        // malformed percent sequence.
        return URLDecoder.decode(decodedUrl, StandardCharsets.UTF_8.name())
    }
}
