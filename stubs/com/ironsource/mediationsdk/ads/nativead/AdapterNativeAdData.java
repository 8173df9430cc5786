// Stand-in for an IronSource SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {
}
