package app.revenue

/**
 * Data class, so equals, hashCode and copy compare and copy all seven fields.
 */
data class AdRevenue(
    val adPlatform: AdPlatform,
    val adSource: AdNetwork,
    val value: Double,
    val adPlacement: String,
    val currencyCode: String,
    val adFormat: AdFormat,
    val precision: String
) {
    // The names the AdMob paid-event tracker reads the fields by.
    val platform get() = adPlatform
    val network get() = adSource
    val revenue get() = value
    val placement get() = adPlacement
    val currency get() = currencyCode
    val format get() = adFormat
}
