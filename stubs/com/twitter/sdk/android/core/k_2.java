// Stand-in for a Twitter SDK internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.twitter.sdk.android.core;

public class k_2 {
    public String b;

    public k_2(String consumerKey, String consumerSecret) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
