/*
 * Writes MediaInfo rows to the `media_info` table through Room's statement adapters. Insert
 * replaces any row with the same key, update rewrites every column of the row matched by key, and
 * delete removes rows by key. The insert and update statements take their column list from
 * OpenDelegate.COLUMNS and share bindAll, so the binding order must follow that list. Each batch
 * runs in one transaction, so a thrown failure on any item leaves none of the batch written.
 */
package media

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.media.MediaInfo
import app.media.MediaInfoDao
import delegate.OpenDelegate
import java.util.concurrent.Callable

class MediaInfoDao_Impl(db: RoomDatabase) : MediaInfoDao(db) {
    private val columns = OpenDelegate.COLUMNS.joinToString(",") { "`${it.first}`" }

    private val insertionAdapter = object : EntityInsertionAdapter<MediaInfo>(db) {
        // One placeholder per column, so placeholder i takes bindAll's i-th value.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `media_info` ($columns) VALUES (${OpenDelegate.COLUMNS.joinToString(",") { "?" }})"

        override fun bind(statement: SupportSQLiteStatement, entity: MediaInfo) = bindAll(statement, entity)
    }

    private val deletionAdapter = object : EntityDeletionOrUpdateAdapter<MediaInfo>(db) {
        override fun createQuery(): String = "DELETE FROM `media_info` WHERE `key` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: MediaInfo) {
            statement.bindString(1, entity.key)
        }
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<MediaInfo>(db) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `media_info` SET ${OpenDelegate.COLUMNS.joinToString(",") { "`${it.first}` = ?" }} WHERE `key` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: MediaInfo) {
            bindAll(statement, entity)
            // The WHERE key placeholder follows one placeholder per column, so with 18 columns it
            // is index 19.
            statement.bindString(OpenDelegate.COLUMNS.size + 1, entity.key)
        }
    }

    /**
     * Returns the new row ids in the same order as the items.
     */
    override fun insert(items: List<MediaInfo>): List<Long> =
        database.runInTransaction(Callable { insertionAdapter.insertAndReturnIdsList(items) })

    /**
     * Returns the deleted row count summed over the items; a key that matches no row adds zero.
     */
    override fun delete(items: List<MediaInfo>): Int =
        database.runInTransaction(Callable { deletionAdapter.handleMultiple(items) })

    override fun update(items: List<MediaInfo>): Int =
        database.runInTransaction(Callable { updateAdapter.handleMultiple(items) })

    /** Binds every field, in the order of OpenDelegate.COLUMNS. */
    private fun bindAll(statement: SupportSQLiteStatement, item: MediaInfo) {
        val values = listOf<Any>(item.key, item.author, item.authorProfileUrl, item.caption, item.source,
            item.videoUrl, item.audioUrl, item.type, item.qualityLabel, item.resolutionLabel, item.thumbnail,
            item.duration, item.timestamp, item.totalLength, item.endCause.toLong(), item.fileName,
            item.mediaSourceFrom, item.localUri)
        // Placeholders are 1-based. A value that is neither Long nor String fails the String cast,
        // so endCause is turned into a Long first.
        values.forEachIndexed { i, value ->
            if (value is Long) statement.bindLong(i + 1, value) else statement.bindString(i + 1, value as String)
        }
    }
}
