/*
 * Reads the consent strings stored under the IABTCF keys into an AdmobConsentInfo and decides
 * consent from them. Each string holds one character per id, counted from 1, where '1' means set.
 * hasConsent needs purpose 1 set, vendor 755 consent and checkVendors to pass for each listed id.
 * The companion helpers are shared with ConsentFormDismissListener.
 */
package app.consent

import android.content.Context
import android.content.SharedPreferences
import app.tasks2.PreferenceStore

/**
 * Contains the logic of how we check if we have received consent.
 */
class ConsentPrefs(
    context: Context
) {
    val preferences: SharedPreferences = PreferenceStore.getPreferences(context)

    /**
     * Reads the preferences again on each call, so the answer reflects the latest stored strings.
     */
    fun hasConsent(): Boolean {
        val value = readConsent()

        val purposes = intArrayOf(
            1
        )

        val vendors = intArrayOf(
            2, 7, 9, 10
        )

        val hasPurposeConsent = purposes.all { isFlagSet(it, value.purposeConsent) } && value.hasGoogleVendorConsent

        val hasVendorConsent = checkVendors(
            vendors,
            value.purposeConsent,
            value.purposeLegitimateInterests,
            value.hasGoogleVendorConsent,
            value.hasGoogleVendorLI
        )

        return hasPurposeConsent && hasVendorConsent
    }

    fun readConsent(): AdmobConsentInfo {
        val purposeConsents = preferences.getString(
            "IABTCF_PurposeConsents",
            ""
        )
        val vendorConsents = preferences.getString(
            "IABTCF_VendorConsents",
            ""
        )
        val vendorLegitimateInterests = preferences.getString(
            "IABTCF_VendorLegitimateInterests",
            ""
        )
        val purposeLegitimateInterests = preferences.getString(
            "IABTCF_PurposeLegitimateInterests",
            ""
        )

        // Any string shorter than 755 characters, including a missing key read with its default,
        // gives false here.
        val hasGoogleVendorConsent = isFlagSet(755, vendorConsents!!)
        val hasGoogleVendorLegitimateInterests = isFlagSet(755, vendorLegitimateInterests!!)
        return AdmobConsentInfo().apply {
            // `!!` stops a null from reaching the lateinit fields; with a non-null default, a
            // missing key does not produce null.
            this.purposeConsent = purposeConsents!!
            this.vendorConsent = vendorConsents
            this.vendorLegitimateInterests = vendorLegitimateInterests
            this.purposeLegitimateInterests = purposeLegitimateInterests!!
            this.hasGoogleVendorConsent = hasGoogleVendorConsent
            this.hasGoogleVendorLI = hasGoogleVendorLegitimateInterests
        }
    }

    companion object {
        @JvmStatic
        fun isFlagSet(id: Int, consent: String): Boolean {
            return consent.length >= id && consent[id - 1] == '1'
        }

        @JvmStatic
        fun checkVendors(
            vendors: IntArray,
            purposeConsents: String,
            vendorLegitimationInterests: String,
            hasGoogleVendorConsent: Boolean,
            hasGoogleVendorLI: Boolean
        ): Boolean {
            // Every id must pass. An id passes when its position is '1' in the second string and
            // hasGoogleVendorLI holds, or '1' in the first and hasGoogleVendorConsent holds.
            // Example: ids [2], first "11", second "00", consent flag true: it passes through
            // consent alone. An empty ids array returns true.
            return vendors.all {
                val hasLI =
                    isFlagSet(
                        it,
                        vendorLegitimationInterests
                    ) && hasGoogleVendorLI
                val hasConsent =
                    isFlagSet(
                        it,
                        purposeConsents
                    ) && hasGoogleVendorConsent
                hasLI || hasConsent
            }
        }
    }
}
