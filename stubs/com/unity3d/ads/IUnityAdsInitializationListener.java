// Stand-in for a Unity Ads SDK internal, which no registry serves. Only kinds of the app's merged
// callback classes that nothing builds name it: the members they touch, none of which runs here.
package com.unity3d.ads;

/**
 * Unity Ads also declares onInitializationFailed; this stub has only the success callback.
 */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();
}
