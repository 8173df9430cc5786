package twitter

import media.BaseMediaParser
import media.MediaParseResult

class TwitterMediaParser : BaseMediaParser() {
    private val statusRegex = Regex("^https?://(www\\.|mobile\\.)?(twitter|x)\\.com/[^/?#]+/status(es)?/\\d+.*", RegexOption.IGNORE_CASE)

    override fun matchesUrl(url: String): Boolean = statusRegex.matches(url)

    override fun getSiteName(): String = "twitter"

    // Resolutions read as "1280x720"; the post link is what "open in app" opens.
    override suspend fun fetchMediaInfo(url: String): MediaParseResult =
        fetchPost(url, emptyMap(), { width, height -> "${width}x$height" }) { url }
}
