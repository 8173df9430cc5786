// Stand-in for a Firebase internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.google.firebase.sessions;

public class FirebaseSessionsRegistrar {
    public static Object a(Object container) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object b(Object container) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object c(Object container) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object d(Object container) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object e(Object container) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public static Object f(Object container) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
