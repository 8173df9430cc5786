// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl;

public class tr {
    public static void d(com.applovin.impl.adview.b_2 view) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
