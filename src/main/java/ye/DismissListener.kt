package ye

/** Told when the speed control is dismissed. */
fun interface DismissListener {
    fun onDismiss()
}
