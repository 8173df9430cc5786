package app.revenue

/** The ad network that filled an ad, matched from its adapter or network name; unknown otherwise. */
@Suppress("EnumEntryName")
enum class AdNetwork {
    /**
     * These lower-case names are sent unchanged as ad_source and as AppsFlyer's network name.
     */
    googleadmanager,
    admob,
    applovin,
    chartboost,
    facebook,
    hyprmx,
    mintegral,
    ogury,
    smaato,
    unity,
    adcolony,
    pangle,
    bytedance,
    appodeal,
    inmobi,
    vungle,
    admost,
    topon,
    maio,
    mytarget,
    tapjoy,
    nend,
    fyber,
    ironsource,
    unknown,
}
