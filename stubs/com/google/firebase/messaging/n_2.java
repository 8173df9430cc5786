// Stand-in for a Firebase Messaging internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.google.firebase.messaging;

public class n_2 {
    public Object a() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
