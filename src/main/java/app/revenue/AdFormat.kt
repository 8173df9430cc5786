package app.revenue

/** The ad format a revenue report is for. */
enum class AdFormat {
    /**
     * The name is sent as-is when adNetworkEventTypes has no mapping for it.
     */
    BANNER,
    NATIVE,
    INTERSTITIAL,
    APP_OPEN,
    REWARDED_VIDEO,
    REWARDED_INTERS,
}
