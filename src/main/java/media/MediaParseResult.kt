package media

import app.media.MediaInfo

/**
 * Data class to hold parsed media information
 */

data class MediaParseResult(
    val videoID: String = "",
    var url: String = "",
    var duration: Int,
    val mediaInfos: List<MediaInfo>,
    val title: String? = null,
)
