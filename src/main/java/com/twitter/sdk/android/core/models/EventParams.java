package com.twitter.sdk.android.core.models;

import android.os.Bundle;
import java.util.Map;

/** Turns string event parameters into the Bundle the analytics client takes. */
public final class EventParams {
    private EventParams() {
    }

    public static Bundle toBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        // Every value goes in as a string extra; a null value stays a null entry.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
