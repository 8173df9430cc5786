// Stand-in for a Vungle SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.vungle.ads.internal;

public class m1_2 {
    public static void a(android.content.Context context, String value, m1_2 target, kotlin.Lazy<?> lazy) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
