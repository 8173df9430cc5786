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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FFmpegMergeTest {
    private val dir: File = Files.createTempDirectory("merge").toFile()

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
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
            "-pix_fmt", "yuv420p", video.path)
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", audio.path)
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(PreferenceStore.isFfmpegSupported(context))
        val ffmpeg = PreferenceStore.ffmpeg!!

        val output = File(dir, "out.mp4")
        assertTrue(ffmpeg.merge(context, video.path, audio.path, Uri.fromFile(output)).success)
        val streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", output.path)
        assertEquals(listOf("video", "audio"), streams.trim().lines())

        // Both attempts fail on a missing input: the merge reports it and writes nothing.
        val failed = ffmpeg.merge(context, video.path, File(dir, "none.m4a").path, Uri.fromFile(File(dir, "bad.mp4")))
        assertFalse(failed.success)
        assertEquals("merge_failed_result", failed.error)
        assertFalse(File(dir, "bad.mp4").exists())
    }
}
