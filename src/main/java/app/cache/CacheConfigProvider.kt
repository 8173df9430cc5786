// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it overrides.
package app.cache

import app.downloads.ui.HeaderValidator
import org.json.JSONObject

interface CacheConfigProvider {
    /**
     * Builds a CacheConfig from a JSON object, using the validator passed in.
     */
    fun createCacheConfig(validator: HeaderValidator, obj: JSONObject): CacheConfig
}
