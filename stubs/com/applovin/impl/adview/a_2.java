// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl.adview;

public class a_2 {
    public static void m(a_2 controller, String a, String b) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
