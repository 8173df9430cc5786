package app.sync

/** The download manager's lock object; it holds no state. */
class SyncLock
