// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package com.applovin.impl.sdk;

public class d_2 {
    public static void d(d_2 target, c_2.a_2 event) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
