// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.tl;

public class AppLovinNativeAdImpl {
    public static Object x(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
