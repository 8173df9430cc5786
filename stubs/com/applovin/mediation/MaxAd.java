// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members
// this app calls; loads and shows complete on the main looper.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    double getRevenue();

    String getRevenuePrecision();

    MaxNativeAd getNativeAd();
}
