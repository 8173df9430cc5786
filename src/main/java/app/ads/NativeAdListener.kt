/*
 * Listens to one native ad request identified by key. A successful load only logs. A failure
 * resets the shared holder, drops the key from nativeVisibility and, after a backoff delay,
 * schedules a TaskRunner with code 8, the manager, the key and extra.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.DebugLog
import kotlin.jvm.internal.Ref
import runner.TaskRunner

internal class NativeAdListener(
    private val ref: Ref.ObjectRef<NativeAdHolder?>,
    private val manager: AdsManager,
    private val key: String,
    private val extra: Any?
) : AdListener() {
    override fun onAdFailedToLoad(err: LoadAdError) {
        DebugLog.logDebug("AdmobNativeAd onAdFailedToLoad err $err")
        val holder = ref.element as NativeAdHolder
        holder.isLoading.set(false)
        holder.nativeAd = null
        val visible = manager.nativeVisibility.getValue() as HashMap<String, Any?>
        visible.remove(key)
        val observer = manager.nativeVisibility
        // Setting the same map again passes the in-place removal through setValue.
        observer.setValue(observer.getValue())
        // With retryCount 2 the next attempt waits 10000 ms. From the third failure onward it
        // waits 15000 ms.
        holder.retryCount++
        manager.mainHandler?.postDelayed(
            TaskRunner(8, manager, key, extra),
            (minOf(holder.retryCount, 3).toLong() * 5000L)
        )
    }

    override fun onAdLoaded() {
        DebugLog.logDebug("AdmobNativeAd onAdLoaded")
    }
}
