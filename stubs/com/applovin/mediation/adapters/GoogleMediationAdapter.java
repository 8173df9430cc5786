// Stand-in for AppLovin's Google mediation adapter (com.applovin.mediation.adapters), which no
// registry serves. The stand-in SDK mediates nothing, so its static init hook (b) is absent.
package com.applovin.mediation.adapters;

import com.applovin.mediation.adapter.MaxAdapter;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class GoogleMediationAdapter {
    public static void b(GoogleMediationAdapter adapter, MaxAdapter.OnCompletionListener listener, InitializationStatus status) {
        throw new UnsupportedOperationException("no mediation adapters in the stand-in");
    }
}
