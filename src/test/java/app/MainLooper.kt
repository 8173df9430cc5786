package app

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper through [ms] of its clock, a tenth of a second a turn. */
fun idle(ms: Long = 1000) = repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

/** Runs the main looper until [done], leaving the app's own threads time between turns. */
fun until(done: () -> Boolean) {
    // Gives up after 20 seconds of real time, so a condition that never holds fails the test.
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Each turn runs 100 ms of looper clock, then sleeps 10 ms so the app's background threads
        // can move.
        idle(100)
        Thread.sleep(10)
    }
}
