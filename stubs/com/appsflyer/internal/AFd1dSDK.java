// Stand-in for a AppsFlyer (later than the served 6.12.2) SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.appsflyer.internal;

public class AFd1dSDK {
    public static void d(AFd1dSDK namespace, Throwable error, String message) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
