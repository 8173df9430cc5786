// Stand-in for a Unity Ads SDK internal, which no registry serves. Only kinds of the app's merged
// callback classes that nothing builds name it: the members they touch, none of which runs here.
package com.unity3d.services.ads;

public class UnityAdsImplementation {
    public static void a(com.unity3d.ads.IUnityAdsTokenListener listener) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
