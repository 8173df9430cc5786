package adconfig

/**
 * The ad settings a manager starts with, one map per format, until the remote config replaces
 * them: "id" (the ad unit), "enable", "size" (banner), the "min_*" counts and the "interval_*" and
 * "diff_*" gaps in ms. The MAX manager reads the same maps under the *Config names.
 */
class DefaultConfigs(
    val banner: Map<String, Any>,
    val native: Map<String, Any>,
    val interstitial: Map<String, Any>,
    val appOpen: Map<String, Any>,
    val rewarded: Map<String, Any>,
    val rewardedInterstitial: Map<String, Any>,
) {
    /**
     * Each *Config getter returns the very same map as its constructor property, not a copy.
     */
    val bannerConfig get() = banner
    val nativeConfig get() = native
    val interstitialConfig get() = interstitial
    val appOpenConfig get() = appOpen
    val rewardedConfig get() = rewarded
    val rewardedInterstitialConfig get() = rewardedInterstitial
}
