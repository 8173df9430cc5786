/*
 * Runs a Room query on the DAO's database and maps each cursor row to a MediaInfo by column name,
 * on whatever thread calls call.
 */
package app.query

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.media.MediaInfo
import app.media.MediaInfoDao
import java.util.concurrent.Callable

/** Runs a query on media_info in [dao]'s database and reads each row into a MediaInfo. */
class QueryCallable(val dao: MediaInfoDao, val query: RoomSQLiteQuery, val signal: CancellationSignal?) :
    Callable<List<MediaInfo>> {
    override fun call(): List<MediaInfo> {
        val cursor = query(dao.database, query, false, signal)
        try {
            // Column indexes are looked up on every read; a missing column throws
            // IllegalArgumentException.
            fun text(name: String) = cursor.getString(getColumnIndexOrThrow(cursor, name))
            fun number(name: String) = cursor.getLong(getColumnIndexOrThrow(cursor, name))
            // Sized from the row count; a query with no rows returns an empty list.
            val items = ArrayList<MediaInfo>(cursor.count)
            while (cursor.moveToNext()) {
                // Arguments follow the MediaInfo constructor's order; endCause is read as a long
                // and narrowed to Int.
                items.add(MediaInfo(text("key"), text("author"), text("authorProfileUrl"), text("caption"),
                    text("source"), text("videoUrl"), text("audioUrl"), text("type"), text("qualityLabel"),
                    text("resolutionLabel"), text("thumbnail"), number("duration"), number("timestamp"),
                    number("totalLength"), number("endCause").toInt(), text("fileName"), text("mediaSourceFrom"),
                    text("localUri")))
            }
            return items
        } finally {
            // Runs even when a read throws, so the cursor is not left open.
            cursor.close()
        }
    }
}
