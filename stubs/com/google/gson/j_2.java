// Stand-in for a scrambled Gson builder name, which the app's merged dispatcher classes use only in
// kinds nothing builds: the members they touch, none of which runs here.
package com.google.gson;

public class j_2 {
    public j_2 c(Object factory) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public j_2 b(Object adapter, Class<?> type) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public Object a() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
