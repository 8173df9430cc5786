package com.video.downloader.data

import androidx.room.RoomDatabase
import app.media.MediaInfoDao

/**
 * App database.
 */
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile makes a write to the shared instance visible to all threads.
         */
        @Volatile
        private var instance: AppDatabase? = null
    }
    abstract fun getMediaInfoDao(): MediaInfoDao
}
