package callbacks

/** The MAX banner names the banner callback from here. */
typealias BannerCallback = banner.BannerCallback
