/*
 * Starts the consent flow after the consent information update. If a form is available and ads
 * cannot be requested, it loads the form. Otherwise it resolves consent and starts ads at once. A
 * loaded form logs an impression and is shown with a ConsentFormDismissListener, which resolves
 * consent after the form closes.
 */
package app.consent

import android.app.Activity
import android.os.Bundle
import analytics.FirebaseAnalyticsHelper
import app.dispatch.DispatchHandler
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentInfoListener(
    val activity: Activity,
    val consentHelper: ConsentManager
) : ConsentInformation.OnConsentInfoUpdateSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        // The consent information state was updated.
        // Loads a consent form when one is available and ads cannot be requested yet.
        if (ConsentManager.consentInformation.isConsentFormAvailable) {
            if (!ConsentManager.consentInformation.canRequestAds()) {
                // A new ConsentInfoListener receives the loaded form. DispatchHandler(9) fills the
                // load-failure listener slot of loadConsentForm.
                UserMessagingPlatform.loadConsentForm(
                    activity,
                    ConsentInfoListener(activity, consentHelper),
                    DispatchHandler(9)
                )
                // Returning defers onConsentResolved and initializeAds to the dismiss listener, so
                // they run only after the form closes.
                return
            }
        }
        ConsentManager.onConsentResolved()
        if (ConsentManager.consentInformation.canRequestAds()) {
            ConsentManager.initializeAds()
        }
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        try {
            val firebaseAnalyticsHelper = FirebaseAnalyticsHelper.getInstance()

            firebaseAnalyticsHelper.analytics.logEvent(
                "cmp_impression",
                null as Bundle?
            )
        } catch (e: Throwable) {
            // Analytics failures are ignored.
        }
        consentForm.show(
            activity,
            ConsentFormDismissListener(consentHelper)
        )
    }
}
