/*
 * Handles the end of the consent form. A form error is only logged. A normal dismissal marks
 * consent resolved, starts ads when requests are allowed, and reads the stored consent through
 * ConsentManager.consentPrefs. That consent is checked twice: once by ConsentPrefs.hasConsent, and
 * once by a local check that also needs purposes 3 and 4. Both results are logged with the
 * gdprApplies flag. The hasConsent result then picks the analytics event and the consent_status
 * user property. All state used is ConsentManager's shared state; consentHelper is only held.
 */
package app.consent

import android.os.Bundle
import analytics.FirebaseAnalyticsHelper
import logging.DebugLog
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener(
    val consentHelper: ConsentManager
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        // On an error nothing else runs: consent is not marked resolved, ads are not initialized
        // and no analytics are recorded.
        if (formError != null) {
            val error: String = String.format(
                "%s: %s",
                formError.errorCode,
                formError.message
            )
            DebugLog.log(error)
        } else {
            // Resolution comes before the ads check, the same two steps ConsentInfoListener runs
            // when no form is shown.
            ConsentManager.onConsentResolved()
            if (ConsentManager.consentInformation.canRequestAds()) {
                DebugLog.log("UMPUtils show consent form canRequestAds" + ConsentManager.consentInformation.canRequestAds())
                ConsentManager.initializeAds()
            }
            // Null when consentPrefs is null. Otherwise it is true only when the stored
            // IABTCF_gdprApplies int is 1; a missing key reads as 0 and gives false.
            val gdprApplies = ConsentManager.consentPrefs?.let {
                it.preferences.getInt("IABTCF_gdprApplies", 0) == 1
            }
            val hasGoogleVendorConsent = ConsentManager.consentPrefs?.hasConsent()
            val consentInfo = ConsentManager.consentPrefs?.readConsent()
            // Stays null without stored prefs and becomes false once consent is read. It takes the
            // checkVendors result only when purposes 1, 3 and 4 are all '1' and vendor 755 has
            // consent. Example: purposeConsent "1011" sets all three, so checkVendors decides;
            // "1101" fails purpose 3 and leaves false.
            var hasGoogleVendorConsent2: Boolean? = null
            if (consentInfo != null) {
                val purposes = intArrayOf(
                    1,
                    3,
                    4
                )
                hasGoogleVendorConsent2 = false
                if (purposes.all { ConsentPrefs.isFlagSet(it, consentInfo.purposeConsent) } && consentInfo.hasGoogleVendorConsent) {
                    val vendors = intArrayOf(
                        2,
                        7,
                        9,
                        10
                    )

                    // Uses the same arguments as ConsentPrefs.hasConsent, so this result differs
                    // from hasConsent only by the extra purposes 3 and 4.
                    hasGoogleVendorConsent2 =
                        ConsentPrefs.checkVendors(
                            vendors,
                            consentInfo.purposeConsent,
                            consentInfo.purposeLegitimateInterests,
                            consentInfo.hasGoogleVendorConsent,
                            consentInfo.hasGoogleVendorLI
                        )
                }
            }
            // Null values print as "null", e.g. "Get Info null , null , null" when consentPrefs is
            // missing.
            val info: String =
                "AdmobConsentHelpers Get Info " + gdprApplies + " , " + hasGoogleVendorConsent + " , " + hasGoogleVendorConsent2
            DebugLog.log(info)
            val consentPrefs = ConsentManager.consentPrefs
            if (consentPrefs != null) {
                // The analytics branch follows hasConsent, not the local result, so consent can be
                // recorded while hasGoogleVendorConsent2 is false.
                if (consentPrefs.hasConsent()) {
                    // Only logEvent is wrapped; any Throwable from it is swallowed so the user
                    // property below is still set.
                    try {
                        val firebaseAnalyticsHelper = FirebaseAnalyticsHelper.getInstance()

                        firebaseAnalyticsHelper.analytics.logEvent("cmp_user_consent", null as Bundle?)
                    } catch (e: Throwable) {
                        // Analytics failures are ignored.
                    }
                    val firebaseAnalyticsHelper21 = FirebaseAnalyticsHelper.getInstance()

                    firebaseAnalyticsHelper21.analytics.setUserProperty("consent_status", "consent")
                } else {
                    try {
                        val firebaseAnalyticsHelper3 = FirebaseAnalyticsHelper.getInstance()

                        firebaseAnalyticsHelper3.analytics.logEvent(
                            "cmp_user_do_not_consent",
                            null as Bundle?
                        )
                    } catch (e: Throwable) {
                        // Analytics failures are ignored.
                    }
                    val firebaseAnalyticsHelper4 = FirebaseAnalyticsHelper.getInstance()

                    firebaseAnalyticsHelper4.analytics.setUserProperty("consent_status", "do_not_consent")
                }
            }
        }
    }
}
