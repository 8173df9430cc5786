package app.net

/** Feature flags of the settings (AppContainer's and SyncLock's unreached code builds them). */
class FeatureFlags(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)
