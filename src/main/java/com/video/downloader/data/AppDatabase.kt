package com.video.downloader.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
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

        /** The app's one database, built by Room (AppDatabase_Impl) on the first call. */
        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
                    .build().also { instance = it }
            }
        }
    }
    abstract fun getMediaInfoDao(): MediaInfoDao

    /**
     * Called by the open delegate once the file is open: keeps it and starts Room's invalidation
     * tracker on it, which only the database class itself may do.
     */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }
}
