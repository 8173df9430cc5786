// Stand-in for an IronSource SDK internal (com.ironsource), which no registry serves.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package com.ironsource;

public class sq {
    public static void i() {
        throw new UnsupportedOperationException("IronSource SDK internal: not in the stand-in");
    }

    public static void e(android.content.Context context, lq a, mq b, android.content.Context other) {
        throw new UnsupportedOperationException("IronSource SDK internal: not in the stand-in");
    }
}
