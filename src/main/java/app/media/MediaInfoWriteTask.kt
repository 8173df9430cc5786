package app.media

import java.util.concurrent.Callable

/**
 * One write of [items] through [dao], run on the database's transaction executor: kind 0
 * inserts, 1 deletes and 2 updates by key. The result is the number of rows written.
 */
class MediaInfoWriteTask(val dao: MediaInfoDao, val items: List<MediaInfo>, val kind: Int) : Callable<Int> {
    override fun call(): Int {
        // Any kind other than 0 or 1, negatives included, runs an update.
        return when (kind) {
            // Insert gives one id per row, so the count is the size of that list; an empty list
            // gives 0.
            0 -> dao.insert(items).size
            1 -> dao.delete(items)
            else -> dao.update(items)
        }
    }
}
