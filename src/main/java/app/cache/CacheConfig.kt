package app.cache

import app.lifecycle.SessionSettings
import app.net.FeatureFlags

/**
 * Settings with an expiry, as AppContainer's createCacheConfig and SyncLock's parseSettings build
 * them (only unreached code does); nothing reads them.
 */
class CacheConfig(
    val expiresAt: Long,
    val sessionData: SessionSettings,
    val featureFlags: FeatureFlags,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)
