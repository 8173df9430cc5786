package feature

/** How a merge went; error names the failure when success is false. */
data class MergeResult(val success: Boolean, val error: String?)
