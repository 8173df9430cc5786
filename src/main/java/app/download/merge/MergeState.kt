package app.download.merge

/** State of the ffmpeg merge of a video and an audio segment. */
enum class MergeState {
    /**
     * A merge has no QUEUED state, unlike DownloadState.
     */
    RUNNING,
    COMPLETED,
    FAILED,
    PAUSED
}
