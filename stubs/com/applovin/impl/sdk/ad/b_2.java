// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.tl;
import functional.MapFunction;

public class b_2 {
    public static Object C(MapFunction function, tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object B(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object F(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object I(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object M(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object O(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object P(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object T(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object U(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object W(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object x(tl ad) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
