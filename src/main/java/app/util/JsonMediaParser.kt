package app.util

import org.json.JSONArray
import org.json.JSONObject

object JsonMediaParser {
    /**
     * The value stored under [key] in [json] or, depth first, in the objects and arrays it holds;
     * null when no level has the key.
     */
    fun findValue(json: Any?, key: String): Any? {
        when (json) {
            is JSONObject -> {
                // The current level wins over nested ones, so a top-level key hides a deeper one
                // of the same name.
                if (json.has(key)) return json.get(key)
                for (name in json.keys()) {
                    // A key holding JSON null still counts, because get returns JSONObject.NULL.
                    findValue(json.get(name), key)?.let { return it }
                }
            }
            is JSONArray -> for (i in 0 until json.length()) {
                findValue(json.get(i), key)?.let { return it }
            }
        }
        return null
    }
}
