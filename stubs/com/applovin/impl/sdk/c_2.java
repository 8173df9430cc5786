// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package com.applovin.impl.sdk;

import java.io.File;

public class c_2 {
    public static class a_2 {
    }

    public static class c_3 {
    }

    public interface b_2 {
        void a(a_2 event);
    }

    public static void a(c_2 target, File file, c_3 c, a_2 event) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
