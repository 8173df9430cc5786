// Stand-in for a Twitter SDK internal (its core instance), which no registry serves.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package com.twitter.sdk.android.core;

public class n_2 {
    public static class Part {
        public void b() {
            throw new UnsupportedOperationException("Twitter SDK internal: not in the stand-in");
        }
    }

    public static n_2 g;
    public Part a;
    public Part b;
    public Object c;

    public void b() {
        throw new UnsupportedOperationException("Twitter SDK internal: not in the stand-in");
    }

    public Object d;

    public static n_2 c() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
