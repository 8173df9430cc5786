package app.vungle

import android.content.Context
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
import com.google.android.gms.ads.RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
import com.google.android.gms.ads.RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
import com.google.android.gms.ads.RequestConfiguration.TagForChildDirectedTreatment
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import com.vungle.ads.VunglePrivacySettings
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Vungle SDK initialization class.
 *
 * Wraps around the Vungle SDK's initialization functionality so that init() is not called again
 * while an initialization is still in progress.
 */
object VungleInitializer : InitializationListener {

  /** Whether an initialization is currently in progress */
  private val initializing: AtomicBoolean = AtomicBoolean(false)

  /** List of listeners to notify when initialization completes */
  private val pendingListeners: MutableList<LoadCallback> = ArrayList()

  init {
    VungleAds.setIntegrationName(VungleAds.WrapperFramework.admob, "7.4.2.0".replace('.', '_'))
  }

  @JvmStatic
  fun setCoppaStatus(@TagForChildDirectedTreatment tag: Int) {
    when (tag) {
      TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE ->
        VunglePrivacySettings.setCOPPAStatus(true)
      TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE ->
        VunglePrivacySettings.setCOPPAStatus(false)
      // Unspecified leaves whatever COPPA status Vungle already holds untouched.
      TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED -> {}
    }
  }

  /**
   * Initializes the Vungle SDK, or queues [listener] until the running initialization
   * succeeds or fails.
   */
  fun initialize(appId: String, context: Context, listener: LoadCallback) {
    // Once the SDK reports initialized, callers are answered at once and never queued.
    if (VungleAds.isInitialized()) {
      listener.onSuccess()
      return
    }
    // getAndSet returns the previous value, so only the caller that finds no initialization
    // running goes on to start one; the rest wait in the queue.
    if (initializing.getAndSet(true)) {
      pendingListeners.add(listener)
      return
    }
    // COPPA status is copied from the AdMob request configuration before init, so the SDK starts
    // with it.
    setCoppaStatus(MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)
    VungleAds.init(context, appId, this)
    pendingListeners.add((listener))
  }

  /**
   * Every queued listener is notified, the queue is emptied, and only then is the flag cleared, so
   * a later call can start a fresh initialization.
   */
  override fun onSuccess() {
    for (listener in pendingListeners) {
      listener.onSuccess()
    }
    pendingListeners.clear()
    initializing.set(false)
  }

  override fun onError(vungleError: VungleError) {
    // One AdError is built and shared by all queued listeners.
    val adError: AdError = VungleMediationAdapter.getAdError(vungleError)
    for (listener in pendingListeners) {
      listener.onFailure2(adError)
    }
    pendingListeners.clear()
    // Clearing the flag after a failure lets the next initialize call retry.
    initializing.set(false)
  }

}
