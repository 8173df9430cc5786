package app.download.merge

/** Told how a merge went. */
interface MergeResultListener {
    /**
     * Receives the merge's data, including the duration that a successful merge records.
     */
    fun onMergeResult(data: MergeProgressData)
}
