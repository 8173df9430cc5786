// Stand-in for a Vungle SDK internal, which no registry serves. Only kinds of the app's merged
// callback classes that nothing builds name it: the members they touch, none of which runs here.
package com.vungle.ads;

public class p_2 {
    public static void a(p_2 target, VungleError error) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void b(p_2 target) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
