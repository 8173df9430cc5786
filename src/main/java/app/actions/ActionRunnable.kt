package app.actions

import androidx.room.RoomSQLiteQuery

/** A follow-up step chosen by [kind]: 10 gives a finished Room query back to Room's pool. */
class ActionRunnable(val payload: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Other kinds do nothing; for kind 10 the payload must be a RoomSQLiteQuery.
            10 -> (payload as RoomSQLiteQuery).release()
        }
    }
}
