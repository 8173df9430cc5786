// Stand-in for a Twitter SDK internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.k_2;
import com.twitter.sdk.android.core.l_2;
import java.util.Map;
import java.util.Random;

public class b_2 {
    public static Random d;

    public b_2(k_2 authConfig, l_2 authToken, String callback, String method, String url, Map<String, String> postParams) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public String b() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void a(StringBuilder builder, String key, String value) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
