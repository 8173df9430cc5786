/*
 * Recognizes Instagram post links and fetches them through fetchPost, labelling each resolution by
 * height alone, so 720 gives "720p".
 */
package instagram

import media.BaseMediaParser
import media.MediaParseResult

class InstagramMediaParser : BaseMediaParser() {
    /**
     * Case is ignored and www is optional; profile links lack a /p/, /reel/, /reels/ or /tv/
     * segment and fail.
     */
    private val postRegex = Regex("^https?://(www\\.)?instagram\\.com/(p|reel|reels|tv)/[^/?#]+.*", RegexOption.IGNORE_CASE)

    override fun matchesUrl(url: String): Boolean = postRegex.matches(url)

    override fun getSiteName(): String = "instagram"

    // Sharing reads "<id>@<user name>".
    override suspend fun fetchMediaInfo(url: String): MediaParseResult =
        fetchPost(url, emptyMap(), { _, height -> "${height}p" }) { post ->
            "${post.optString("id")}@${post.optJSONObject("author")?.optString("name").orEmpty()}"
        }
}
