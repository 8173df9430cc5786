// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no
// registry serves: consent is not required here, no form is available and ads may be requested.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
