// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl.sdk.utils;

public class ImageViewUtils {
    public static void h(com.applovin.impl.sdk.j_2 sdk, String url, android.widget.ImageView view, android.net.Uri uri) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
