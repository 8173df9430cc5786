// Stand-in for a type of a later AppsFlyer SDK (ad revenue) than the served af-android-sdk
// 6.12.2: the ad formats the app maps its own formats to.
package com.appsflyer

enum class AppsFlyerAdNetworkEventType { BANNER, NATIVE, INTERSTITIAL, APP_OPEN, REWARDED }
