// Stand-in for an IronSource SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.ironsource;

public class bm {
    public static void P(bm target, com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData data, com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder binder) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
