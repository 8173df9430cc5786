// Stand-in for an IronSource SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.ironsource;

public class a5 {
    public static void b(a5 target, com.ironsource.mediationsdk.impressionData.ImpressionDataListener listener, com.ironsource.mediationsdk.impressionData.ImpressionData data) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
