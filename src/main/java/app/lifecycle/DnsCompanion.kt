package app.lifecycle

/** Session limits of the settings (AppContainer's and SyncLock's unreached code builds them). */
class DnsCompanion(val maxCustomExceptionEvents: Int, val maxCompleteSessionsCount: Int)
