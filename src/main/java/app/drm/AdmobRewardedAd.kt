// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it overrides.
package app.drm

interface AdmobRewardedAd {
    fun getRetryCount(): Int
}
