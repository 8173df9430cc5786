package app.lifecycle

/** Session limits of the settings (AppContainer's and SyncLock's unreached code builds them). */
class SessionSettings(val maxCustomExceptionEvents: Int, val maxCompleteSessionsCount: Int)
