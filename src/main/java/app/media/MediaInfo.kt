package app.media

import app.download.merge.DownloadState

data class MediaInfo(
    val key: String,
    val author: String = "",
    val authorProfileUrl: String = "",
    val caption: String = "",
    val source: String,
    val videoUrl: String,
    var audioUrl: String,
    val type: String,
    val qualityLabel: String = "",
    val resolutionLabel: String = "",
    val thumbnail: String = "",
    var duration: Long = 0L,
    var timestamp: Long = 0L,
    var totalLength: Long = 0L,
    var endCause: Int = -1,
    var fileName: String = "",
    val mediaSourceFrom: String = "",
    var localUri:String =""

) : java.io.Serializable {
    /**
     * The names the Facebook manifest reader (AppContainer.parseMediaInfo) gives the fields: mime
     * type, quality, height label, size and status; bitrate and downloaded size are kept nowhere.
     */
    constructor(
        key: String, author: String, source: String, videoUrl: String, audioUrl: String, mimeType: String,
        quality: String, height: String, bitrate: String, duration: Long, size: Long, downloadedSize: Long, status: Int,
    ) : this(
        key, author, source = source, videoUrl = videoUrl, audioUrl = audioUrl, type = mimeType, qualityLabel = quality,
        resolutionLabel = height, duration = duration, totalLength = size, endCause = status,
    )

    /**
     * Identity is the key alone: two items with the same key are equal even when their URLs or
     * progress differ, so sets and maps keep just one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is MediaInfo) return false
        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    // end cause 3 marks a finished download
    fun isCompleted(): Boolean {
        return endCause == DownloadState.COMPLETED.ordinal

    }

    /** isCompleted() read as a property, as several callers do. */
    val isCompleted: Boolean
        @JvmName("isCompletedValue") get() = isCompleted()

    /**
     * An empty string means no track; the default of -1 for endCause likewise means the download
     * has not finished.
     */
    fun hasAudio(): Boolean {
        return audioUrl.isNotEmpty()
    }

    fun hasVideo(): Boolean {
        return videoUrl.isNotEmpty()
    }
}
