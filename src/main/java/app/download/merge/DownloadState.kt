package app.download.merge

/**
 * State of one media download. The ordinal is stored in MediaInfo.endCause, where 3 (COMPLETED)
 * marks a finished item, so the order must stay.
 */
enum class DownloadState {
    /**
     * Ordinal 0. Reordering values or inserting one before COMPLETED changes what the stored
     * endCause values mean.
     */
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
    MERGING
}
