// Stand-in for a Firebase internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.google.firebase.concurrent;

public class ExecutorsRegistrar {
    public static Ref a;
    public static Ref b;
    public static Ref c;

    public interface Ref {
        Object get();
    }
}
