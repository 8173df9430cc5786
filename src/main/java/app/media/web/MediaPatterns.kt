/*
 * Holds precompiled regular expressions for video URLs and page source, plus two helpers that
 * apply them. extractPageSegment keeps the name in front of the last "/videos/" in a URL, and
 * parseMediaDuration reads the first mediaPresentationDuration value through
 * AppServices.parseDuration.
 */
package app.media.web

import services.AppServices
import java.util.regex.Matcher
import java.util.regex.Pattern

object MediaPatterns {
    val videoIdPattern = Pattern.compile("\\d{5,}")
    /**
     * The class [^(\/)] excludes "(", "/" and ")", so the segment before /videos/ is one path
     * component without parentheses.
     */
    val videoPathPattern: Pattern = Pattern.compile("\\/[^(\\/)]+\\/videos\\/")
    val durationPattern = Pattern.compile("mediaPresentationDuration\\s*=\\s*", Pattern.CASE_INSENSITIVE or Pattern.MULTILINE)
    val videoPathWithIdPattern: Pattern = Pattern.compile("/videos/([^/]+/)*\\d{5,}")
    val groupPostPathPattern: Pattern = Pattern.compile("/groups/.+/posts/([^/]+/)*\\d{5,}")

    fun extractPageSegment(videoUrl: String): String {
        var pageSegment = ""
        val matcher = videoPathPattern.matcher(videoUrl)
        // Each match overwrites pageSegment, so the last match wins, and the result is empty when
        // nothing matches.
        while (matcher.find()) {
            val groupStr = matcher.group()
            // For "/acme/videos/123", groupStr is "/acme/videos/", the second slash is at index 5,
            // and substring(1, 5) gives "acme".
            pageSegment = groupStr.substring(1, groupStr.indexOf("/", 1))
        }
        return pageSegment
    }

    // Reads the quoted value after mediaPresentationDuration; 0 when missing or negative.
    fun parseMediaDuration(src: String): Long {
        var duration = 0L
        val pattern = durationPattern
        val matcher: Matcher = pattern.matcher(src)
        if (matcher.find()) {
            var startIndex = matcher.end()
            // The search for the opening quote starts after the "=", so whitespace or other text
            // may sit between them.
            startIndex = src.indexOf("\"", startIndex)
            if (startIndex >= 0) {
                startIndex++
                val endIndex = src.indexOf("\"", startIndex)
                if (endIndex >= 0) {
                    val startTimeStampStr = src.substring(startIndex, endIndex)
                    // With escaped JSON such as mediaPresentationDuration=\"PT12S\", the closing
                    // quote is preceded by a backslash, so the slice is "PT12S\" and the trailing
                    // backslash is dropped.
                    val finalTimeStampStr = if (startTimeStampStr.endsWith("\\")) {
                        startTimeStampStr.substring(0, startTimeStampStr.length - 1)
                    } else
                        startTimeStampStr

                    val durationMs = AppServices.parseDuration(finalTimeStampStr)
                    if (durationMs >= 0) {
                        duration = durationMs
                    }
                }
            }
        }
        return duration
    }
}
