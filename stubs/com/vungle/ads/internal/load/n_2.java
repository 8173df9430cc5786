// Stand-in for a Vungle SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.vungle.ads.internal.load;

public class n_2 {
    public static void a(l_2 loader, com.vungle.ads.internal.util.x_2 util, com.vungle.ads.internal.downloader.o_2 request, com.vungle.ads.internal.executor.l_2 executor) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
