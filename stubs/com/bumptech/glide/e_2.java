// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package com.bumptech.glide;

public class e_2 {
    public static class Id {
        public Object workSpecId;
    }

    public static Id l(Object workSpec) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
