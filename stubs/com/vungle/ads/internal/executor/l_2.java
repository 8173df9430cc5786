// Stand-in for a Vungle SDK internal (its executors), which no registry serves.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package com.vungle.ads.internal.executor;

public class l_2 {
    public static void a() {
        throw new UnsupportedOperationException("Vungle SDK internal: not in the stand-in");
    }

    public static void b() {
        throw new UnsupportedOperationException("Vungle SDK internal: not in the stand-in");
    }

    public static void c() {
        throw new UnsupportedOperationException("Vungle SDK internal: not in the stand-in");
    }
}
