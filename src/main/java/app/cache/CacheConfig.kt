package app.cache

import app.lifecycle.DnsCompanion
import app.net.ConnectionConfig

/**
 * Settings with an expiry, as AppContainer's createCacheConfig and SyncLock's parseSettings build
 * them (only unreached code does); nothing reads them.
 */
class CacheConfig(
    val expiresAt: Long,
    val sessionData: DnsCompanion,
    val featureFlags: ConnectionConfig,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)
