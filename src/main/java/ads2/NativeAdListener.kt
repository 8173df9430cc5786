/*
 * Handles native ad load results for one ad unit key of MaxAdsManager. A successful load releases
 * any earlier ad held for the key, records the new ad and publishes a renderable entry in
 * nativeAdsLiveData. A failure clears the entry and schedules a TaskRunner retry on the manager's
 * main handler. Both the state ref and the manager's nativeAds holder for the key are updated, so
 * they must stay in step.
 */
package ads2

import ads.ResultEntry
import com.applovin.impl.fe_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import kotlin.jvm.internal.Ref
import logging.DebugLog
import runner.TaskRunner

class NativeAdListener(
    private val adUnitKey: String,
    private val manager: MaxAdsManager,
    private val state: Ref.ObjectRef<NativeAdHolder>,
    private val loader: MaxNativeAdLoader,
    private val extra: Any?
) : MaxNativeAdListener() {

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        DebugLog.log("MaxAdsManager loadNative onNativeAdLoaded $adUnitKey , $ad , $nativeAdView , ${ad::class.java} , ${ad.nativeAd}")
        val existing = manager.nativeAds[adUnitKey]
        if (existing != null) {
            // The earlier ad is destroyed through the loader stored in the manager's holder,
            // before the new ad is recorded.
            if (existing.loader != null  && state.element.ad != null) {
                manager.nativeAds[adUnitKey]!!.loader?.destroy(manager.nativeAds[adUnitKey]!!.ad)
            }
        }

        // If ads were turned off while the load was running, the key goes to destroyNativeAd and
        // the new ad is not stored or published.
        if (manager.adsDisabled.get()) {
            manager.destroyNativeAd(adUnitKey)
            return
        }

        state.element.ad = ad
        state.element.isLoading.set(false)

        val mapTmp = manager.nativeAdsLiveData
        // The entry comes from, in order of preference, the rendered view, then the fe_2 y()
        // value, then the raw native ad.
        if (nativeAdView != null) {
            mapTmp.value!![adUnitKey] = ResultEntry(nativeAdView)
        } else if (ad is fe_2 && ad.y() != null) {
            mapTmp.value!![adUnitKey] = ResultEntry(ad.y())
        } else {
            mapTmp.value!![adUnitKey] = ResultEntry(ad.nativeAd)
        }
        // The map is changed in place, so reassigning the same value is what notifies observers.
        manager.nativeAdsLiveData.value = manager.nativeAdsLiveData.value

        val holder = manager.nativeAds[adUnitKey]
        holder?.loader = loader
        manager.nativeAds[adUnitKey]?.ad = ad
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        DebugLog.log("MaxAdsManager loadNative onNativeAdLoadFailed $adUnitKey err $error")
        state.element.isLoading.set(false)
        state.element.ad = null
        manager.nativeAdsLiveData.value!!.remove(adUnitKey)
        manager.nativeAdsLiveData.value = manager.nativeAdsLiveData.value
        state.element.retryCount++
        // Retry with a growing delay, capped at three steps
        val retryDelay = minOf(state.element.retryCount, 3) * 5000L
        manager.mainHandler?.postDelayed(TaskRunner(10 , manager , adUnitKey , extra), retryDelay)
    }
}
