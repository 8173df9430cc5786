// Stand-in for a Unity Ads SDK internal, which no registry serves. Only kinds of the app's merged
// callback classes that nothing builds name it: the members they touch, none of which runs here.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void a(BiddingBaseManager manager) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void b(BiddingBaseManager manager, String token) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void c(BiddingBaseManager manager, com.unity3d.services.ads.gmascar.models.BiddingSignals signals) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
