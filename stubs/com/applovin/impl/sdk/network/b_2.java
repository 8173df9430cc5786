// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl.sdk.network;

public class b_2 {
    public static void e(b_2 component, d_2 request, com.applovin.sdk.AppLovinPostbackListener listener) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
