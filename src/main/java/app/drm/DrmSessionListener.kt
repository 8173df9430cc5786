// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it overrides.
package app.drm

import app.dispatch.DispatchResult

interface DrmSessionListener {
    /**
     * Only onKeyReceived carries a session id; onExpirationUpdate gets a timestamp and text.
     */
    fun onKeyReceived(sessionId: ByteArray, result: DispatchResult)
    fun onExpirationUpdate(timestamp: Long, text: String)
}
