package app.media

import androidx.room.RoomDatabase

/**
 * Writes the media_info rows of [database]; the list itself is read through QueryCallable.
 * MediaInfoDao_Impl holds the statements.
 */
abstract class MediaInfoDao(val database: RoomDatabase) {
    /** Adds the rows, replacing any row with the same key; gives the new row ids. */
    abstract fun insert(items: List<MediaInfo>): List<Long>

    /** Deletes the rows with the items' keys; gives how many were deleted. */
    abstract fun delete(items: List<MediaInfo>): Int

    /** Writes the items over the rows with their keys; gives how many rows changed. */
    abstract fun update(items: List<MediaInfo>): Int
}
