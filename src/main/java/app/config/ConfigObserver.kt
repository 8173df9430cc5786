package app.config

/**
 * A part of the app that has remote config values. MainActivity merges every observer's defaults
 * into the remote config, and RemoteConfigHelper tells each one when the values change.
 */
interface ConfigObserver {
    /**
     * Empty by default, so an observer without keys of its own adds nothing to the merged
     * defaults.
     */
    fun defaultValues(): Map<String, Any> = emptyMap()

    fun getAnalyticsParams(): Map<String, Any?> = emptyMap()

    fun applyRemoteConfig(firstSnapshot: Boolean, appRemoteConfig: RemoteConfigHelper)

    /**
     * By default a change is handled as a first snapshot exactly when the fetch succeeded:
     * fetchSuccessful is passed as firstSnapshot.
     */
    fun onConfigChanged(fetchSuccessful: Boolean, helper: RemoteConfigHelper) = applyRemoteConfig(fetchSuccessful, helper)
}
