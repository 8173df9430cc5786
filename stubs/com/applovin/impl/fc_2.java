// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl;

public class fc_2 {
    public static void O(com.applovin.adview.AppLovinAdViewEventListener listener, com.applovin.sdk.AppLovinAd ad, com.applovin.adview.AppLovinAdView view, com.applovin.adview.AppLovinAdViewDisplayErrorCode code) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
