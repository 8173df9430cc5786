/*
 * Checks that AppDatabase hands out one shared instance, then drives its media_info table through
 * MediaInfoWriteTask and QueryCallable on the database's transaction executor. As this test uses
 * it, the write task's last argument picks the operation: 0 inserts, 2 updates by key and 1
 * deletes. Each call returns the number of rows affected. Reads take every row ordered by
 * timestamp, newest first, and compare whole rows through toString.
 */
package com.video.downloader.data

import android.content.Context
import androidx.room.RoomSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.media.MediaInfo
import app.media.MediaInfoWriteTask
import app.query.QueryCallable
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    @Test
    fun historyRowsAreInsertedReadNewestFirstUpdatedAndDeleted() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = AppDatabase.getInstance(context)
        assertSame(db, AppDatabase.getInstance(context))
        val dao = db.getMediaInfoDao()
        // The program runs these tasks on the database's own executor, off the main thread.
        fun <T> run(task: Callable<T>): T = CompletableFuture.supplyAsync({ task.call() }, db.transactionExecutor).get()
        // A raw query with zero bind arguments; the null third argument is passed as it stands.
        fun all() = run(QueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM media_info ORDER BY timestamp DESC", 0), null))

        val old = MediaInfo(key = "a", source = "tiktok", videoUrl = "https://v/a.mp4", audioUrl = "", type = "video/mp4", timestamp = 1)
        val new = MediaInfo("b", "al", "https://p/al", "hi", "instagram", "https://v/b.mp4", "https://a/b.m4a", "video/mp4",
            "HD", "1280x720", "https://t/b.jpg", 5000, 2, 42, 3, "b.mp4", "id@al", "file:///d/b.mp4")
        // Both rows insert, and new reads first, so its timestamp is above old's 1.
        assertEquals(2, run(MediaInfoWriteTask(dao, listOf(old, new), 0)))
        assertEquals(listOf(new.toString(), old.toString()), all().map { it.toString() })

        // Raising old's timestamp to 3 moves it ahead of new once the update lands. With endCause
        // 3, the row reads back as completed.
        old.timestamp = 3
        old.endCause = 3
        assertEquals(1, run(MediaInfoWriteTask(dao, listOf(old), 2)))
        // An update for a key that was never inserted changes 0 rows and adds none.
        assertEquals(0, run(MediaInfoWriteTask(dao, listOf(old.copy(key = "gone")), 2)))
        assertEquals(listOf("a", "b"), all().map { it.key })
        assertEquals(true, all()[0].isCompleted())

        // Deleting new leaves only old, with its updated timestamp and endCause.
        run(MediaInfoWriteTask(dao, listOf(new), 1))
        assertEquals(listOf(old.toString()), all().map { it.toString() })
    }
}
