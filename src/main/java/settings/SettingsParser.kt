// Stand-in for a library internal that only SyncLock's unreached members name: just the members they touch; none of it runs.
package settings

import app.downloads.ui.HeaderValidator
import org.json.JSONObject

interface SettingsParser {
    /**
     * Builds the settings holder from a JSON object, using the given validator.
     */
    fun parseSettings(validator: HeaderValidator, json: JSONObject): SettingsData
}
