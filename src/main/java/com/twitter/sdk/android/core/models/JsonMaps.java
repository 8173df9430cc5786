package com.twitter.sdk.android.core.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's JSON helpers: a JSON object becomes a map whose nested objects are maps, arrays are
 * lists and JSON null is null; a map becomes JSON text.
 */
public final class JsonMaps {
    private JsonMaps() {
    }

    /** null when the text is not a JSON object. */
    public static HashMap<String, Object> toHashMap(String json) {
        try {
            // Nested objects and arrays are converted all the way down.
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static HashMap<String, Object> toMap(JSONObject object) {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Nested values convert recursively, e.g. {"a":[1,{}]} gives a -> [1, {}].
            map.put(key, fromJson(object.opt(key)));
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) {
        // Sized to the array, so adding never regrows the list.
        List<Object> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.opt(i)));
        }
        return list;
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) return toList((JSONArray) value);
        // JSON null becomes Java null, so callers never see JSONObject.NULL; strings, numbers and
        // booleans pass through as they are.
        return value == JSONObject.NULL ? null : value;
    }

    public static String toJson(Map<?, ?> map) {
        // Nested maps and lists become JSON objects and arrays.
        return new JSONObject(map).toString();
    }
}
