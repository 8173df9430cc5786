// Stand-in for a IronSource SDK internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public class IronSourceThreadManager {
    public static void b(Runnable runnable, CountDownLatch latch) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static void c(CountDownLatch latch) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
