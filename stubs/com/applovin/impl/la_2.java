// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl;

public class la_2 {
    public static void b(la_2 loader, ka_2 state, Object extra, java.util.List<?> list) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
