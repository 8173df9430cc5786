/*
 * Carries one merge status report: state, percent done, duration and an optional error code.
 */
package app.download.merge

data class MergeProgressData(
        val state: MergeState,
        val percent: Int,
        val duration: Long,
        val errorCode: String?
) {
    override fun toString(): String {
        return "MergeTaskProgressData(state=$state, percent=$percent, duration=$duration, errorCode=$errorCode)"
    }
}
