/*
 * Exercises the ffmpeg feature module against real ffmpeg and ffprobe binaries on the host. Each
 * test builds a one-second test-pattern video and a sine-tone AAC file in its own temp folder,
 * merges them through the module and probes the output for one video and one audio stream. Failing
 * merges return a result whose error names the stage: merge_failed_result for a missing input,
 * with no output left behind, and merge_failed_on_copy when the output's folder cannot be written.
 * A content URI output is checked for complete bytes. A probed duration of 1.000000 comes back as
 * 1 whole second.
 */
package com.video.downloader.ffmpeg

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.tasks2.PreferenceStore
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FFmpegMergeTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own folder and can reuse the same
     * file names.
     */
    private val dir: File = Files.createTempDirectory("merge").toFile()

    /**
     * Merging stderr into stdout puts ffmpeg's error text into the assertion message when the exit
     * code is not 0. All output is read before waitFor, so the child cannot stall on a full pipe.
     */
    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        assertEquals(output, 0, process.waitFor())
        return output
    }

    @Test
    fun videoAndAudioStreamsBecomeOnePlayableFile() {
        val video = File(dir, "video.mp4")
        val audio = File(dir, "audio.m4a")
        // The lavfi source generates one second of a 160x120 test pattern at 10 frames a second,
        // in yuv420p pixels.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
            "-pix_fmt", "yuv420p", video.path)
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", audio.path)
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The test relies on this check leaving PreferenceStore.ffmpeg set, and reads it next with
        // !!.
        assertTrue(PreferenceStore.isFfmpegSupported(context))
        val ffmpeg = PreferenceStore.ffmpeg!!

        val output = File(dir, "out.mp4")
        assertTrue(ffmpeg.merge(context, video.path, audio.path, Uri.fromFile(output)).success)
        // With csv=p=0, ffprobe prints one bare codec_type per stream, one per line, so a good
        // merge prints video and then audio.
        val streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", output.path)
        assertEquals(listOf("video", "audio"), streams.trim().lines())

        // Both attempts fail on a missing input: the merge reports it and writes nothing.
        val failed = ffmpeg.merge(context, video.path, File(dir, "none.m4a").path, Uri.fromFile(File(dir, "bad.mp4")))
        assertFalse(failed.success)
        assertEquals("merge_failed_result", failed.error)
        assertFalse(File(dir, "bad.mp4").exists())
    }

    /**
     * Builds the same two inputs as the first test, for the tests that need only the files.
     */
    private fun inputs(): Pair<File, File> {
        val video = File(dir, "video.mp4")
        val audio = File(dir, "audio.m4a")
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
            "-pix_fmt", "yuv420p", video.path)
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", audio.path)
        return video to audio
    }

    @Test
    fun aProbedDurationWithAFractionIsReadInWholeSeconds() {
        // ffprobe prints the one-second video's duration as "1.000000".
        assertEquals(1L, FFmpegFeatureModuleImpl().getLocalMediaDuration(inputs().first.path))
    }

    @Test
    fun aMergeItsFolderCannotTakeFailsOnTheCopy() {
        val (video, audio) = inputs()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The output's folder is a file: neither ffmpeg nor the copy of its merged file can write there.
        val result = FFmpegFeatureModuleImpl().merge(context, video.path, audio.path, Uri.fromFile(File(video, "out.mp4")))
        assertFalse(result.success)
        assertEquals("merge_failed_on_copy", result.error)
    }

    @Test
    fun aMergeCopiedToAContentUriClosesTheStreamItWrote() {
        val (video, audio) = inputs()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The provider's stream buffers: only its close writes the file's last bytes.
        val output = File(dir, "out.mp4")
        val uri = Uri.parse("content://media/external/video/1")
        // registerOutputStream makes the resolver return this buffered file stream for the URI.
        // The module's copy therefore writes through it, and ffprobe then reads what reached the
        // file.
        shadowOf(context.contentResolver).registerOutputStream(uri, output.outputStream().buffered())
        assertTrue(FFmpegFeatureModuleImpl().merge(context, video.path, audio.path, uri).success)
        val streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", output.path)
        assertEquals(listOf("video", "audio"), streams.trim().lines())
    }
}
