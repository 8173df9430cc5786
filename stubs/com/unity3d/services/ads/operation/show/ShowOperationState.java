// Stand-in for a Unity Ads SDK internal, which no registry serves. Only kinds of the app's merged
// callback classes that nothing builds name it: the members they touch, none of which runs here.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void a(ShowOperationState state, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState completion) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void b(ShowOperationState state, String message) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void c(ShowOperationState state) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
