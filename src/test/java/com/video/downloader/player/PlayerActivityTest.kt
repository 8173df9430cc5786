/*
 * Opens PlayerActivity under Robolectric with a path extra that points at a short clip made by
 * ffmpeg, then checks its ExoPlayer. The clip becomes the current media item, and the paused
 * position survives recreation. The speed label opens a control whose btnSpeed4 sets 2x and hides
 * it again. A missing file ends in the player's error message without finishing the activity, and
 * a new intent replaces the media item while the speed control keeps working. The OkDownload
 * provider is set up before each test, as the manifest would do on a device.
 */
package com.video.downloader.player

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.all.social.video.downloader.R
import com.google.android.exoplayer2.Player
import com.liulishuo.okdownload.OkDownloadProvider
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerActivityTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so clip names can
     * repeat across tests.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /** Android starts the manifest's OkDownload provider before the app; Robolectric leaves that to the test. */
    @Before
    fun startProvider() {
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
    }

    /** A 3 s test-pattern clip made by ffmpeg. */
    private fun clip(name: String = "clip.mp4"): String {
        val file = File(tmp.root, name)
        // The clip is 64x64 at 10 frames a second for 3 seconds, in mpeg4. inheritIO sends
        // ffmpeg's errors to the test console, and a non-zero exit fails the test.
        val ffmpeg = ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i",
            "testsrc=duration=3:size=64x64:rate=10", "-c:v", "mpeg4", file.path).inheritIO().start()
        assertEquals(0, ffmpeg.waitFor())
        return file.path
    }

    /**
     * setup() takes the activity through create, start and resume, so the player exists as soon as
     * this returns.
     */
    private fun start(path: String) = Robolectric.buildActivity(PlayerActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), PlayerActivity::class.java).putExtra("path", path)).setup()

    /** Runs the main looper (the player's thread runs on its own) until [done], at most 10 s. */
    private fun runUntil(done: () -> Boolean) {
        // Each pass moves the main looper's clock 20 ms, then sleeps 5 ms of real time so the
        // player's thread can post its results. The assertion fails once 10 seconds of wall time
        // have passed.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    @Test
    fun playsTheFileAndKeepsThePositionAcrossRecreation() {
        val path = clip()
        val controller = start(path)
        val player = controller.get().player!!
        assertEquals(Uri.parse(path), player.currentMediaItem!!.localConfiguration!!.uri)
        runUntil { player.playbackState == Player.STATE_READY }
        // Pausing before the seek keeps the position at exactly 1500 ms. After recreate, the new
        // activity's player must show that position and must not resume playing.
        player.pause()
        player.seekTo(1500)
        controller.recreate()
        val restored = controller.get().player!!
        assertEquals(1500L, restored.contentPosition)
        assertFalse(restored.playWhenReady)
    }

    @Test
    fun speedLabelOpensTheSpeedControlWhosePickSetsTheSpeed() {
        val activity = start(clip()).get()
        activity.requireViewById<View>(R.id.tvSpeed).performClick()
        val speedControl = activity.requireViewById<View>(R.id.playSpeedControlView)
        assertEquals(View.VISIBLE, speedControl.visibility)
        // The fourth speed button gives 2.0, so the control closes and the label reads 2.0x.
        activity.requireViewById<View>(R.id.btnSpeed4).performClick()
        assertEquals(2.0f, activity.player!!.playbackParameters.speed)
        assertEquals(View.GONE, speedControl.visibility)
        assertEquals("2.0x", activity.requireViewById<TextView>(R.id.tvSpeed).text.toString())
    }

    @Test
    fun missingFileEndsInTheErrorMessage() {
        // This path in the temp folder is never written. The error view must become visible with
        // text starting "Cannot play this video", while the activity stays open.
        val activity = start(File(tmp.root, "gone.mp4").path).get()
        val message = activity.requireViewById<TextView>(R.id.exo_error_message)
        runUntil { message.visibility == View.VISIBLE }
        assertTrue(message.text.toString(), message.text.startsWith("Cannot play this video"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aNewIntentPlaysItsOwnFileAndTheSpeedControlStillSetsTheSpeed() {
        val controller = start(clip())
        val other = clip("other.mp4")
        // Pause, then new intent, then resume: the order Android uses when it hands a running
        // activity a new intent.
        controller.pause().newIntent(Intent(ApplicationProvider.getApplicationContext(), PlayerActivity::class.java).putExtra("path", other)).resume()
        val activity = controller.get()
        assertEquals(Uri.parse(other), activity.player!!.currentMediaItem!!.localConfiguration!!.uri)
        activity.requireViewById<View>(R.id.tvSpeed).performClick()
        activity.requireViewById<View>(R.id.btnSpeed4).performClick()
        assertEquals(2.0f, activity.player!!.playbackParameters.speed)
    }
}
