// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl;

public class v_2 {
    public static class b_2 {
    }

    public static void a(v_2 target, b_2 listener, String a, String b) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
