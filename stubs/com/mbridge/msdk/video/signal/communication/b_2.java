// Stand-in for a Mintegral SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.mbridge.msdk.video.signal.communication;

public class b_2 {
    public static void z(Object signal) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
