/*
 * Builds a new mutable HashMap from two pairs; an equal second key overwrites the first's value.
 */
package util;

import java.util.HashMap;

/** Small map builders. */
public final class HashUtils {
    public static <K, V> HashMap<K, V> hashMapOf(K key1, V value1, K key2, V value2) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    private HashUtils() {
    }
}
