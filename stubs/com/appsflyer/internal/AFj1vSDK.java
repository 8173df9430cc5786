// Stand-in for an AppsFlyer SDK internal that the served af-android-sdk 6.12.2 lacks.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package com.appsflyer.internal;

public class AFj1vSDK {
    public static void d() {
        throw new UnsupportedOperationException("AppsFlyer SDK internal: not in the stand-in");
    }

    public static void a(AFj1vSDK store, AFi1gSDK event, Runnable next) {
        throw new UnsupportedOperationException("AppsFlyer SDK internal: not in the stand-in");
    }
}
