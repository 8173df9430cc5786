// Stand-in for a Firebase Messaging internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.google.firebase.messaging;

import android.content.Intent;

public class i_2 {
    public static void a(Intent intent) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
