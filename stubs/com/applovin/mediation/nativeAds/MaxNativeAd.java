// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members
// this app calls; loads and shows complete on the main looper.
package com.applovin.mediation.nativeAds;

/** The assets of a native ad of the stand-in: a title that reads "Ad". */
public class MaxNativeAd {
    public String getTitle() {
        return "Ad";
    }
}
