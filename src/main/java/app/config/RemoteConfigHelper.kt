/*
 * Reads typed remote config values by key, trying the remote store first and the default store
 * second, and passes fetch outcomes to registered observers. Every getter asks AppServices for the
 * config manager on each call, so it sees whatever the stores hold at that moment. A value taken
 * from the remote store has its key handed to removeFromValues on the remote values; default-store
 * hits skip that call. When neither store gives a usable value, the getter logs the key with a
 * type name and returns false, an empty string, 0 or 0.0.
 */
package app.config

import configcache.ConfigManager
import configcache.ConfigStore
import org.json.JSONException
import services.AppServices

class RemoteConfigHelper {



    /**
     * Walks the shared list in registration order; an observer that adds or removes itself from
     * listeners during this loop makes the iterator throw ConcurrentModificationException.
     */
    fun notifyListeners(fetchSuccessful: Boolean) {
        listeners.forEach {
            it.onConfigChanged(fetchSuccessful, this)
        }
    }

    // The lookups of the companion, for callers that call them on the instance.
    fun getString2(key: String): String = Companion.getString2(key)
    fun getLong(key: String): Long = Companion.getLong(key)
    fun getBoolean(key: String): Boolean = Companion.getBoolean(key)

    companion object {
        val instance = RemoteConfigHelper()
        val listeners = ArrayList<ConfigObserver>()
        // Another name for the same list, not a copy, so observers added through either name are
        // notified.
        val observers: ArrayList<ConfigObserver> get() = listeners

        fun refresh(fetchSuccessful: Boolean) = instance.notifyListeners(fetchSuccessful)

        fun getString(key: String): String = getString2(key)

        fun getBoolean(key: String): Boolean {
            val configManager = AppServices.getRemoteConfig().configManager
            val remote: ConfigStore = configManager.remoteStore
            val remoteLastError = ConfigManager.getString(remote, key)
            val truePattern = ConfigManager.truePattern
            val falsePattern = ConfigManager.falsePattern
            // A remote value counts only if it matches one of the patterns; one that matches
            // neither falls through to the defaults, so a remote non-boolean text with a default
            // matching truePattern yields true.
            if (remoteLastError != null) {
                if (truePattern.matcher(remoteLastError).matches()) {
                    configManager.removeFromValues(ConfigManager.getValues(remote), key)
                    return true
                } else if (falsePattern.matcher(remoteLastError).matches()) {
                    configManager.removeFromValues(ConfigManager.getValues(remote), key)
                    return false
                }
            }
            val defaultLastError =
                ConfigManager.getString(configManager.defaultStore, key)
            if (defaultLastError != null) {
                if (truePattern.matcher(defaultLastError).matches()) {
                    return true
                } else if (falsePattern.matcher(defaultLastError).matches()) {
                    return false
                }
            }
            ConfigManager.logMissing(key, "Boolean")
            return false
        }

        fun getString2(key: String): String {
            val configManager = AppServices.getRemoteConfig().configManager
            val remote: ConfigStore = configManager.remoteStore
            // Unlike getBoolean, any non-null remote string is returned as it is, even an empty
            // one, with no pattern check.
            var str = ConfigManager.getString(remote, key)
            if (str != null) {
                configManager.removeFromValues(ConfigManager.getValues(remote), key)
            } else {
                str = ConfigManager.getString(configManager.defaultStore, key)
                if (str == null) {
                    ConfigManager.logMissing(key, "String")
                    str = ""
                }
            }
            return str
        }

        fun getLong(key: String): Long{
            val configManager = AppServices.getRemoteConfig().configManager
            val remote: ConfigStore = configManager.remoteStore
            var remoteLastError: Long? = null
            val values = ConfigManager.getValues(remote)
            // JSONObject.getLong also accepts numeric strings, so a remote "42" gives 42L; a
            // missing key or text such as "abc" throws JSONException and leaves remoteLastError
            // null.
            try {
                if (values != null) {
                    remoteLastError = values.json.getLong(key)
                }
            } catch (e: JSONException) {
                // a missing or non-numeric value falls back to the defaults
            }
            return if (remoteLastError != null) {
                configManager.removeFromValues(ConfigManager.getValues(remote), key)
                remoteLastError
            } else {
                var value: Long? = null
                // The defaults are read the same way, but a default hit is not passed to
                // removeFromValues.
                val defaultValues = ConfigManager.getValues(configManager.defaultStore)
                try {
                    if (defaultValues != null) {
                        value = defaultValues.json.getLong(key)
                    }
                } catch (e: JSONException) {
                }
                if (value != null) {
                    value
                } else {
                    ConfigManager.logMissing(key, "Long")
                    0L
                }
            }
        }


        // Same remote-then-default lookup as getLong, fixed to one key and read with getDouble: a
        // remote 0.5 returns 0.5, otherwise the default value, or 0.0 if neither store has a
        // number.
        fun getNativeAdsHeightRatio(): Double {
            val key = "native_ads_height_ratio"
            val configManager = AppServices.getRemoteConfig().configManager
            val remote: ConfigStore = configManager.remoteStore
            var remoteLastError: Double? = null
            val values = ConfigManager.getValues(remote)
            try {
                if (values != null) {
                    remoteLastError = values.json.getDouble(key)
                }
            } catch (e: JSONException) {
                // a missing or non-numeric value falls back to the defaults
            }
            return if (remoteLastError != null) {
                configManager.removeFromValues(ConfigManager.getValues(remote), key)
                remoteLastError
            } else {
                var value: Double? = null
                val defaultValues = ConfigManager.getValues(configManager.defaultStore)
                try {
                    if (defaultValues != null) {
                        value = defaultValues.json.getDouble(key)
                    }
                } catch (e: JSONException) {
                }
                if (value != null) {
                    value
                } else {
                    ConfigManager.logMissing(key, "Double")
                    0.0
                }
            }
        }

    }
}
