// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.adview;

public class AppLovinFullscreenAdViewObserver {
}
