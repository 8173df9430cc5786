package settings

/** The settings SyncLock parses: the same holder AppContainer builds. */
typealias SettingsData = app.cache.CacheConfig
