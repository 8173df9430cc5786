/*
 * Concrete Room database over a single table, media_info. createOpenHelper hands Room's open
 * callback, built around an OpenDelegate for this database, to the configured SQLite helper
 * factory under config.name. The invalidation tracker watches media_info with no shadow tables or
 * views, and clearAllTables empties that table. The MediaInfoDao is created on first request and
 * then reused, and no type converters, auto-migration specs or auto-migrations are declared.
 */
package com.video.downloader.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import delegate.OpenDelegate
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import app.media.MediaInfoDao
import media.MediaInfoDao_Impl

class AppDatabase_Impl : AppDatabase() {
  @Volatile
  private var _mediaInfoDao: MediaInfoDao? = null

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, OpenDelegate(this, 1, 1),
        "e787d1f9b094c8dac4cbcef4da01845a", "48dda5172ce90ae08723d601b5af1a6f")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_info")
  }

  public override fun clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `media_info`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The FULL checkpoint moves write-ahead log pages into the main file, and VACUUM then
      // shrinks that file. VACUUM is skipped while an enclosing transaction is still open, because
      // SQLite refuses to run it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(MediaInfoDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = Arrays.asList()
    return _autoMigrations
  }

  public override fun getMediaInfoDao(): MediaInfoDao {
    if (_mediaInfoDao != null) {
      return _mediaInfoDao!!
    }
    // The unlocked check serves later calls without locking. The second check inside the lock
    // stops two racing threads from each building a DAO, and the volatile field makes the stored
    // instance visible to other threads.
    synchronized(this) {
      if (_mediaInfoDao == null) {
        _mediaInfoDao = MediaInfoDao_Impl(this)
      }
      return _mediaInfoDao!!
    }
  }
}
