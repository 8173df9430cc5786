// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl;

public class sb_2 {
    public static void e(sb_2 renderer, android.content.Context context, com.applovin.adview.AppLovinFullscreenAdViewObserver observer, android.view.ViewGroup group) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
