package app.ads

// The AdMob code names some of its own classes by other names in places; these point those names
// at the classes that exist.

typealias AdManager = AdsManager
internal typealias AdsInitListener = AdInitListener
internal typealias BannerLoadCallback = BannerListener
typealias InterstitialAdLoader = InterstitialLoadCallback2
typealias AdFullScreenCallback = FullScreenCallbackDispatcher
internal typealias RewardLoadCallback = InterstitialAdCallback
typealias RewardedAdLoader = RewardedLoadCallback
typealias RewardedInterstitialAdLoader = RewardedInterstitialLoadCallback
internal typealias AppOpenAdLoadCallback = AppOpenLoadCallback
internal typealias AppOpenContentCallback = FullScreenCallback
typealias SurfaceHolderState = PaidEventListener
