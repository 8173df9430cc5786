package delegate

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.video.downloader.data.AppDatabase

/**
 * Room's open delegate for [database] at schema [version]: the one table media_info, a column per
 * MediaInfo field, keyed by `key`. AppDatabase_Impl passes kind 1.
 */
class OpenDelegate(val database: AppDatabase, version: Int, val kind: Int) : RoomOpenHelper.Delegate(version) {
    companion object {
        /** The columns of media_info in MediaInfo's field order, with their types; none is null. */
        val COLUMNS = listOf("key" to "TEXT", "author" to "TEXT", "authorProfileUrl" to "TEXT", "caption" to "TEXT",
            "source" to "TEXT", "videoUrl" to "TEXT", "audioUrl" to "TEXT", "type" to "TEXT", "qualityLabel" to "TEXT",
            "resolutionLabel" to "TEXT", "thumbnail" to "TEXT", "duration" to "INTEGER", "timestamp" to "INTEGER",
            "totalLength" to "INTEGER", "endCause" to "INTEGER", "fileName" to "TEXT", "mediaSourceFrom" to "TEXT",
            "localUri" to "TEXT")
    }

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every column is NOT NULL, e.g. `key` TEXT NOT NULL and `duration` INTEGER NOT NULL.
        // Validation compares columns by name, so the order here affects only the created table.
        val columns = COLUMNS.joinToString(", ") { "`${it.first}` ${it.second} NOT NULL" }
        // IF NOT EXISTS lets this run on a file that already has the table without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_info` ($columns, PRIMARY KEY(`key`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `media_info`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        // Keep this call: AppDatabase is told of the open connection only here.
        database.onOpened(db)
    }

    /** Compares the media_info found in the file with the one described by COLUMNS. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = HashMap<String, TableInfo.Column>()
        for ((name, type) in COLUMNS) {
            // true means NOT NULL, matching createAllTables. Primary key position 1 marks `key` as
            // the only key column, and 0 means a column is not part of the key.
            columns[name] = TableInfo.Column(name, type, true, if (name == "key") 1 else 0, null,
                TableInfo.CREATED_FROM_ENTITY)
        }
        // Empty sets: the table is expected to have no foreign keys and no indices.
        val expected = TableInfo("media_info", columns, HashSet(), HashSet())
        val existing = TableInfo.read(db, "media_info")
        // On any difference, validation fails and the message lists both the expected and the
        // found table.
        if (expected != existing) {
            return RoomOpenHelper.ValidationResult(false,
                "media_info(app.media.MediaInfo).\n Expected:\n$expected\n Found:\n$existing")
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
