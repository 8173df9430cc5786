package ads

// Other names the ads code uses for the ads observer, its manager type and the ad-holder types.

typealias AppOpenAds = AdsLifecycleObserver

typealias AppOpenAdManager = AdBase

typealias AdListenerHolder<T> = adcore.AdListenerHolder<T>

typealias AdConfig = adcore.AdConfig

typealias BaseFullScreenAdHolder = adcore.BaseFullScreenAdHolder

internal typealias AdListenerAdapter = app.ads.BannerListener
