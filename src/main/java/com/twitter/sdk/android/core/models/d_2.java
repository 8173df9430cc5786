package com.twitter.sdk.android.core.models;

import java.util.HashMap;
import java.util.Map;

/** The JSON map helpers of JsonMaps under the short names the ads and media code call. */
public final class d_2 {
    private d_2() {
    }

    public static HashMap<String, Object> I(String json) {
        return JsonMaps.toHashMap(json);
    }

    public static String z(Map<?, ?> map) {
        return JsonMaps.toJson(map);
    }
}
