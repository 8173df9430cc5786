/*
 * Runs deferred work picked by kind. Kind 0 decides whether to show an app-open ad, using counters
 * and timestamps kept in AdsLifecycleObserver, the shown-ad count from AdLimits and thresholds
 * read from the manager. Kind 5 registers activity lifecycle callbacks through a bridge. The other
 * kinds each make one call into an imported member.
 */
package ads

import android.app.Application
import com.applovin.impl.yp
import com.appsflyer.internal.AFj1vSDK
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.ironsource.sq
import com.twitter.sdk.android.core.i_2
import com.twitter.sdk.android.core.n_2
import com.vungle.ads.internal.executor.l_2
import com.vungle.ads.k_2
import id.ActivityLifecycleBridge
import limits.AdLimits
import app.support.AdapterHolder
import tracking.ActivityTrackerAdapter

class DelayedAdTask(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Without a host activity there is nothing to show the ad on, so the task ends
                // here.
                val activity = AdsLifecycleObserver.manager.hostActivity ?: return
                if (AdsLifecycleObserver.disabled.get()) return
                if (AdsLifecycleObserver.manager.isAppOpenAdAvailable()) {
                    val now = System.currentTimeMillis()
                    val minAppOpen = AdsLifecycleObserver.manager.getMinAppOpen()
                    val enterCountInterval = AdsLifecycleObserver.manager.getDiffAppEnter()
                    val timeInterval = AdsLifecycleObserver.manager.getDiffShowTime()
                    // The frequency gates below are consulted only once AdLimits.count exceeds
                    // minAppOpen. At or below that count nothing is shown.
                    if (AdLimits.count > minAppOpen) {
                        when {
                            // Suppresses the app-open ad until intervalShowWithInterstitial has passed since the last
                            // interstitial. With intervalShowWithInterstitial 30000 and an interstitial 10 seconds
                            // ago, it returns.
                            now - AdsLifecycleObserver.interstitialShowTime < AdsLifecycleObserver.manager.getIntervalShowWithInterstitial() -> return@run
                        }
                        when {
                            // Either gate is enough to show the ad. With enterCountInterval 3,
                            // appEnterCount 7 and appOpenShowEnterCount 5, the entry test fails
                            // because 2 < 3. The ad still shows if timeInterval milliseconds have
                            // passed since appOpenShowTime.
                            AdsLifecycleObserver.appEnterCount - AdsLifecycleObserver.appOpenShowEnterCount >= enterCountInterval || now - AdsLifecycleObserver.appOpenShowTime >= timeInterval ->
                            {
                                AdsLifecycleObserver.manager.showAppOpenAd(activity)
                            }
                        }
                    }
                }
            }
            1 -> yp.c()
            2 -> AFj1vSDK.d()
            // The value is only read. Nothing is done with it.
            3 -> AlarmManagerSchedulerBroadcastReceiver.a
            4 -> sq.i()
            5 -> {
                // The three setup calls on core run before its c member is wrapped in the tracker
                // adapter.
                val core = n_2.g
                core.a.b()
                core.b.b()
                core.b()
                val settings = i_2.b().d
                val adapter = ActivityTrackerAdapter(core.c)
                // Registration is skipped when either the holder or its application is null.
                val holder = settings.lifecycleHolder as AdapterHolder?
                if (holder != null) {
                    val application = holder.application as Application?
                    if (application != null) {
                        val bridge = ActivityLifecycleBridge(adapter)
                        // The bridge is also added to the holder's registeredCallbacks set, so the
                        // holder keeps its own record of every callback it has registered.
                        application.registerActivityLifecycleCallbacks(bridge)
                        (holder.registeredCallbacks as MutableSet<Any?>).add(bridge)
                    }
                }
            }
            6 -> k_2.a()
            7 -> l_2.a()
            8 -> l_2.b()
            else -> l_2.c()
        }
    }
}
