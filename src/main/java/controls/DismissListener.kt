package controls

/** Told when the speed control is dismissed. */
fun interface DismissListener {
    /**
     * A single abstract method, so a Kotlin lambda can be passed wherever one is expected.
     */
    fun onDismiss()
}
