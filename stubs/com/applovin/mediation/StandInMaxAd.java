// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members
// this app calls; loads and shows complete on the main looper.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

/**
 * An ad the stand-in filled: served by AppLovin itself. Its revenue is 0: the stand-in serves no
 * paid ad.
 */
public class StandInMaxAd implements MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final MaxNativeAd nativeAd;
    private final double revenue;
    private final String revenuePrecision;

    public StandInMaxAd(MaxAdFormat format, String adUnitId, MaxNativeAd nativeAd) {
        this(format, adUnitId, nativeAd, 0.0, "undefined");
    }

    public StandInMaxAd(MaxAdFormat format, String adUnitId, MaxNativeAd nativeAd, double revenue, String revenuePrecision) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.nativeAd = nativeAd;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public String getRevenuePrecision() {
        return revenuePrecision;
    }

    @Override
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}
