package nativeads

import ads.ResultEntry
import app.ads.AdsManager
import app.ads.NativeAdHolder
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

/**
 * Told that an AdMob native ad of a placement has loaded (kind 1): it replaces the placement's
 * earlier ad and is published to the screens, unless ads were disabled meanwhile.
 */
internal class NativeLoadedListener(
    val kind: Int,
    private val manager: AdsManager,
    private val placement: String,
    private val ref: Ref.ObjectRef<NativeAdHolder?>,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        val holder = ref.element ?: return
        // The previous ad is destroyed before being replaced, so each holder keeps at most one
        // live ad.
        holder.nativeAd?.destroy()
        holder.nativeAd = null
        // If ads were disabled while this load ran, the new ad and the placement's entry are
        // destroyed instead of shown.
        if (manager.adsDisabled.get()) {
            ad.destroy()
            manager.destroyNativeAd(placement)
            return
        }
        holder.nativeAd = ad
        holder.isLoading.set(false)
        // The map must already be set, and it is changed in place.
        val visible = manager.nativeVisibility.value!!
        visible[placement] = ResultEntry(ad)
        // The same map is set again so that observers are told.
        manager.nativeVisibility.value = visible
    }
}
