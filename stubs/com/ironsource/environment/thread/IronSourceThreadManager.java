// Stand-in for an IronSource SDK internal, which no registry serves. Only kinds of the app's merged
// callback classes that nothing builds name it: the members they touch, none of which runs here.
package com.ironsource.environment.thread;

public class IronSourceThreadManager {
    public static void b(Runnable runnable, java.util.concurrent.CountDownLatch latch) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void c(java.util.concurrent.CountDownLatch latch) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
