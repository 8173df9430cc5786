// Stand-in for a Vungle SDK internal, which no registry serves. Only kinds of the app's merged
// callback classes that nothing builds name it: the members they touch, none of which runs here.
package com.vungle.ads.internal.presenter;

public class y_2 {
    public static void a(y_2 presenter, android.content.DialogInterface dialog, int which) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
