// Stand-in for a Firebase Messaging SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.google.firebase.messaging;

public class g_2 {
    public static Object b;

    public void handleIntent(android.content.Intent intent) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
