// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it overrides.
package app.ads.admob

import app.callbacks.CallbackWrapper

interface AdmobRewardedInterstitialAd {
    /**
     * The given wrapper receives this ad's events.
     */
    fun setEventListener(listener: CallbackWrapper)
}
