// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (no registry serves Firebase). With no
// FCM server to register with, the token request fails as the SDK's does offline.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    /** The blocking token read under its scrambled name; only ResultCallback's kind 14, which nothing builds, calls it. */
    public String a() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
