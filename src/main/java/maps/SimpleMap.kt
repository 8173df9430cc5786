package maps

/** The string map a push message's data is read into (the messaging library's own map type). */
typealias SimpleMap = androidx.collection.ArrayMap<String, String>
