// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: only
// the members this app calls; loads and shows complete on the main looper.
package com.google.android.gms.ads;

import com.google.ads.mediation.admob.AdMobAdapter;

/** Which network filled an ad: in the stand-in always its own AdMob network. */
public class ResponseInfo {
    private final AdapterResponseInfo loaded = new AdapterResponseInfo("AdMob Network", AdMobAdapter.class.getName());

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }
}
