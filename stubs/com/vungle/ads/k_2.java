// Stand-in for a Vungle SDK internal (com.vungle.ads), which no registry serves.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package com.vungle.ads;

public class k_2 {
    public static void a() {
        throw new UnsupportedOperationException("Vungle SDK internal: not in the stand-in");
    }

    public static void c(com.vungle.ads.internal.executor.l_2 executor) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
