package app.sync

/** The download manager's lock object: the merged SyncLock class. */
typealias SyncLock = app.twitter.SyncLock
