// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl;

public class c5_2 {
    public static void b(c5_2 target, com.applovin.impl.adview.a_2 controller, android.app.Activity activity, String value) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
