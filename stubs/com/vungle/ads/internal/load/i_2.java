// Stand-in for a Vungle SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.vungle.ads.internal.load;

public class i_2 {
    public static void a(i_2 target) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
