package media

import app.media.MediaInfo

/**
 * Data class to hold parsed media information
 */

data class MediaParseResult(
    val videoID: String = "",
    var url: String = "",
    var duration: Int = 0,
    val mediaInfos: List<MediaInfo> = emptyList(),
    val title: String? = null,
    var updateTime: Long = 0L,
    val error: String? = null,
)
