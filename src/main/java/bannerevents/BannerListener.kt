package bannerevents

/** The AdMob banner names the banner callback from here. */
typealias BannerListener = banner.BannerCallback
