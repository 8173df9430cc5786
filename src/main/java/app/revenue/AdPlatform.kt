package app.revenue

/** The mediation platform that served an ad, under the names the revenue reports use. */
@Suppress("EnumEntryName")
enum class AdPlatform {
    /**
     * The name is sent unchanged as ad_platform, mixed case included.
     */
    googleadmob,
    applovinmax,
    ironsource,
    fyber,
    appodeal,
    Admost,
    Topon,
    Tradplus,
    Yandex,
    chartboost,
    Unity,
}
