/*
 * Holds one snapshot of the stored consent strings plus the two vendor-755 flags.
 * ConsentPrefs.readConsent fills it. It has value equality over all six fields, so two reads can
 * be compared or used as map keys.
 */
package app.consent

class AdmobConsentInfo {
    /**
     * These are lateinit, so reading any of the four strings before assignment throws
     * UninitializedPropertyAccessException. That includes reads from equals, hashCode and
     * toString, so all four must be set first. readConsent assigns every one.
     */
    lateinit var purposeConsent: String

    lateinit var vendorConsent: String

    lateinit var vendorLegitimateInterests: String

    lateinit var purposeLegitimateInterests: String

    /**
     * Contains Google ID 755.
     */
    var hasGoogleVendorConsent: Boolean = false

    /**
     * Contains Google ID 755.
     */
    var hasGoogleVendorLI: Boolean = false

    /**
     * Compares the same six fields, in the same order, that hashCode combines. Objects that are
     * equal here therefore always hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdmobConsentInfo) return false

        if (purposeConsent != other.purposeConsent) return false
        if (vendorConsent != other.vendorConsent) return false
        if (vendorLegitimateInterests != other.vendorLegitimateInterests) return false
        if (purposeLegitimateInterests != other.purposeLegitimateInterests) return false
        if (hasGoogleVendorConsent != other.hasGoogleVendorConsent) return false
        return hasGoogleVendorLI == other.hasGoogleVendorLI
    }

    override fun hashCode(): Int {
        // Folds each field in with the usual multiplier of 31. Changing the field set here
        // requires the same change in equals.
        var result = purposeConsent.hashCode()
        result = 31 * result + vendorConsent.hashCode()
        result = 31 * result + vendorLegitimateInterests.hashCode()
        result = 31 * result + purposeLegitimateInterests.hashCode()
        result = 31 * result + hasGoogleVendorConsent.hashCode()
        result = 31 * result + hasGoogleVendorLI.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdmobConsentInfo(purposeConsent=$purposeConsent, vendorConsent=$vendorConsent, vendorLI=$vendorLegitimateInterests, purposeLI=$purposeLegitimateInterests, hasGoogleVendorConsent=$hasGoogleVendorConsent, hasGoogleVendorLI=$hasGoogleVendorLI)"
    }
}
