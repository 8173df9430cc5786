// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it overrides.
package app.drm

import app.crypto.CryptoSession

interface DrmBridge {
    /**
     * The id returned here is the key that the other session calls take.
     */
    fun openSession(): ByteArray
    fun closeSession(sessionId: ByteArray)
    fun requiresSecureDecoder(mimeType: String, sessionId: ByteArray): Boolean
    /**
     * May return null, unlike the other getters.
     */
    fun getSessionIdentifier(): String?
    fun getProvisionRequest(): ProvisionRequest
    fun provideProvisionResponse(response: ByteArray)
    fun getCryptoSession(sessionId: ByteArray): CryptoSession
    fun createKeyRequest(scope: ByteArray, list: List<*>, keyType: Int, map: HashMap<String, String>): KeyRequest
    fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray
    fun queryKeyStatus(sessionId: ByteArray): Map<String, String>
    fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray)
    fun release()
    fun getCryptoType(): Int
}
