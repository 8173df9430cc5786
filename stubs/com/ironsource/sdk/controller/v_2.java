// Stand-in for an IronSource SDK internal, which no registry serves. Only kinds of the app's merged
// callback classes that nothing builds name it: the members they touch, none of which runs here.
package com.ironsource.sdk.controller;

public class v_2 {
    public static class r_2 {
        public static void a(r_2 job, String message) {
            throw new UnsupportedOperationException("not in the stand-in");
        }
    }

    public static void i(v_2 controller, String message) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
