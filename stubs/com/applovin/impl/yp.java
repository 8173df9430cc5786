// Stand-in for an AppLovin SDK internal (com.applovin.impl), which no registry serves.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package com.applovin.impl;

public class yp {
    public static void c() {
        throw new UnsupportedOperationException("AppLovin SDK internal: not in the stand-in");
    }
}
