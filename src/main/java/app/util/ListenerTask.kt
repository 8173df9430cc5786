package app.util

/**
 * Both branches below do the same thing, so inverted never changes what runs.
 */
public class ListenerTask(val getListener: () -> Unit,
                          val inverted:    Int) : Runnable {

    // Runs the listener; any exception it throws is ignored.
    override fun run() {
        when (inverted) {
            0    -> try {
                getListener()
            } catch (exception: Exception) {
            }
            else -> try {
                getListener()
            } catch (exception: Exception) {
            }
        }
    }
}
