// Stand-in for a type of a later AppsFlyer SDK (ad revenue) than the served af-android-sdk
// 6.12.2: the mediation networks the app maps its ad platforms to.
package com.appsflyer

enum class MediationNetwork {
    IRONSOURCE, APPLOVIN_MAX, GOOGLE_ADMOB, FYBER, APPODEAL, ADMOST, TOPON, TRADPLUS, YANDEX, CHARTBOOST, UNITY
}
