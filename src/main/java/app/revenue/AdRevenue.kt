/*
 * Immutable record of one ad revenue amount with its currency, network, format and placement.
 */
package app.revenue

data class AdRevenue(
    val adPlatform: AdPlatform,
    val adSource: AdNetwork,
    val value: Double,
    val adPlacement: String,
    val currencyCode: String,
    val adFormat: AdFormat,
    val precision: String
)
