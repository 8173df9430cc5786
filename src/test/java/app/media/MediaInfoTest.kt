/*
 * Checks MediaInfo's rules: rows are equal regardless of endCause, so a set keeps one per key;
 * completion means endCause 3; and audio is present only when audioUrl is non-empty.
 */
package app.media

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MediaInfoTest {
    private fun item(key: String, endCause: Int = -1, audioUrl: String = "") =
        MediaInfo(key = key, source = "tiktok", videoUrl = "https://v/$key.mp4", audioUrl = audioUrl, type = "video", endCause = endCause)

    @Test
    fun historyKeepsOneRowPerKeyAndCompletedMeansEndCauseThree() {
        // The two "a" items differ only in endCause, yet the set keeps one of them, so endCause is
        // not part of equality.
        val set = hashSetOf(item("a"), item("a", endCause = 3), item("b"))
        assertEquals(2, set.size)
        assertTrue(item("a", endCause = 3).isCompleted())
        assertFalse(item("a", endCause = 4).isCompleted())
        assertFalse(item("a").hasAudio())
        assertTrue(item("a", audioUrl = "https://a/1.m4a").hasAudio())
    }
}
