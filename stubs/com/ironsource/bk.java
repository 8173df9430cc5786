// Stand-in for an IronSource SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.ironsource;

public class bk {
    public static void r(bk target, com.unity3d.mediation.LevelPlayAdInfo info, com.unity3d.mediation.LevelPlayAdError error) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
