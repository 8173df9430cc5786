package app.download.merge

/** State of one stream (segment) of a media download. */
enum class SegmentState {
    /**
     * A segment has no PAUSED state; reset returns it to QUEUED.
     */
    QUEUED,
    RUNNING,
    COMPLETED,
    FAILED
}
