package tiktok

import media.BaseMediaParser
import media.MediaParseResult

class TikTokMediaParser : BaseMediaParser() {
    /**
     * Matches tiktok.com and any of its subdomains over http or https, with a path after the
     * slash, ignoring case.
     */
    private val linkRegex = Regex("^https?://([a-z0-9-]+\\.)*tiktok\\.com/.+", RegexOption.IGNORE_CASE)

    override fun matchesUrl(url: String): Boolean = linkRegex.matches(url)

    override fun getSiteName(): String = "tiktok"

    // The site wants its own referer, as the downloads send it; sharing reads "<id>@<user name>".
    override suspend fun fetchMediaInfo(url: String): MediaParseResult =
        fetchPost(url, mapOf("referer" to "https://www.tiktok.com/"), { _, height -> "${height}p" }) { post ->
            "${post.optString("id")}@${post.optJSONObject("author")?.optString("name").orEmpty()}"
        }
}
