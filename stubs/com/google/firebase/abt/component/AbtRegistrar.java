// Stand-in for a Firebase internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.google.firebase.abt.component;

public class AbtRegistrar {
    public static Object a(Object container) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
