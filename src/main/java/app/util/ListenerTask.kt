package app.util

/**
 * Both branches below do the same thing, so kind never changes what runs.
 */
public class ListenerTask(val listener: () -> Unit,
                          val kind: Int) : Runnable {

    // Runs the listener; any exception it throws is ignored.
    override fun run() {
        when (kind) {
            0    -> try {
                listener()
            } catch (exception: Exception) {
            }
            else -> try {
                listener()
            } catch (exception: Exception) {
            }
        }
    }
}
