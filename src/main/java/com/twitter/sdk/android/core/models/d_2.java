package com.twitter.sdk.android.core.models;

import java.util.HashMap;
import java.util.Map;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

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

    /** A coroutine scope whose work runs on the context's dispatcher. */
    public static CoroutineScope a(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
