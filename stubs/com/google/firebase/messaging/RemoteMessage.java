// Stand-in for Firebase Cloud Messaging's RemoteMessage (no registry serves Firebase): a message is
// the extras bundle it arrived in (b); its data map (c) is left for the receiving service to build.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle b;
    public Map<String, String> c;

    public RemoteMessage(Bundle bundle) {
        b = bundle;
    }
}
