package com.applovin.impl;

import java.util.Collections;
import java.util.Map;

/** The app's own map helper under a foreign name: a map of one entry (the work input of DownloadWork). */
public final class rw {
    private rw() {
    }

    public static Map<String, Object> n(String key, Object value) {
        // The map is immutable: a later put throws UnsupportedOperationException.
        return Collections.singletonMap(key, value);
    }
}
