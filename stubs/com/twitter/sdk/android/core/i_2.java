// Stand-in for a Twitter SDK internal (its settings), which no registry serves.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package com.twitter.sdk.android.core;

public class i_2 {
    public static class Settings {
        public Object lifecycleHolder;
    }

    public Settings d;

    public static i_2 b() {
        throw new UnsupportedOperationException("Twitter SDK internal: not in the stand-in");
    }

    public static Object f;
    public static i_2 g;

    public i_2(Object setup) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static i_2 c() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public void c(String tag, String message, Throwable error) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
