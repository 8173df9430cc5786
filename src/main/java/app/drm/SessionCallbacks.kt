// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it overrides.
package app.drm

interface SessionCallbacks {
    fun onReady()
    fun onLoaded()
    /**
     * data is nullable, so implementations must accept events without a payload.
     */
    fun onEvent(eventType: Int, data: Any?)
}
