package features

/** The settings' feature flags, under the name SyncLock uses. */
typealias FeatureFlags = app.net.FeatureFlags
