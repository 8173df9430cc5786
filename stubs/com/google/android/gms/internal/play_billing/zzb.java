// Stand-in for an internal part of Play Billing (which no registry serves): its logger, under the
// name the code calls. Only kinds that nothing builds use it.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb {
    private zzb() {
    }

    /** Logs a warning. */
    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}
