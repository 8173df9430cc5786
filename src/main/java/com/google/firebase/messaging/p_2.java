package com.google.firebase.messaging;

import android.net.Uri;
import android.provider.MediaStore;

/** The app's own helper under a foreign name: the Downloads collection of the primary volume (API 29+). */
public final class p_2 {
    private p_2() {
    }

    public static Uri y() {
        // The primary volume only, so items on other storage volumes are left out.
        return MediaStore.Downloads.getContentUri("external_primary");
    }
}
