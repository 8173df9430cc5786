package download

import adconfig.DefaultConfigs
import ads2.NativeAdConfig

/**
 * Where the app shows native ads (placement name to its native layout config), and the ad
 * settings each mediation starts with. The screens read the placements as names, placements or
 * categories.
 */
object PlacementManager {
    /**
     * All four placements share the same layout config. A placement name missing here looks up as
     * null.
     */
    val PLACEMENTS: Map<String, NativeAdConfig> = mapOf(
        "home" to NativeAdConfig(0, 0),
        "download_history" to NativeAdConfig(0, 0),
        "select_language" to NativeAdConfig(0, 0),
        "quit_app" to NativeAdConfig(0, 0),
    )
    /**
     * names, placements and categories are one and the same map, so any change to PLACEMENTS
     * reaches all three.
     */
    val names get() = PLACEMENTS
    val placements get() = PLACEMENTS
    val categories get() = PLACEMENTS

    /** AdMob, with Google's sample ad units, which serve test ads. */
    val defaultConfig = DefaultConfigs(
        banner = mapOf("id" to "ca-app-pub-3940256099942544/9214589741", "enable" to true),
        native = mapOf("id" to "ca-app-pub-3940256099942544/2247696110"),
        interstitial = mapOf("id" to "ca-app-pub-3940256099942544/1033173712", "enable" to true),
        appOpen = mapOf("id" to "ca-app-pub-3940256099942544/9257395921"),
        rewarded = mapOf("id" to "ca-app-pub-3940256099942544/5224354917"),
        rewardedInterstitial = mapOf("id" to "ca-app-pub-3940256099942544/5354046379"),
    )

    /** AppLovin MAX; its ad units belong to the publisher's account and are filled in there. */
    val maxConfig = DefaultConfigs(
        banner = mapOf("id" to "YOUR_MAX_BANNER_AD_UNIT_ID", "enable" to true),
        native = mapOf("id" to "YOUR_MAX_NATIVE_AD_UNIT_ID"),
        interstitial = mapOf("id" to "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", "enable" to true),
        appOpen = mapOf("id" to "YOUR_MAX_APP_OPEN_AD_UNIT_ID"),
        rewarded = mapOf("id" to "YOUR_MAX_REWARDED_AD_UNIT_ID"),
        rewardedInterstitial = mapOf("id" to "YOUR_MAX_REWARDED_INTERS_AD_UNIT_ID"),
    )
}
