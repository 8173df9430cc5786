// Stand-in for a Vungle SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.vungle.ads.internal.load;

public class e_2 {
    public static void a(java.io.File file, e_2 loader, com.vungle.ads.internal.downloader.n_2 request, i_2 callback) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
