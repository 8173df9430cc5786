/*
 * Shared actions that update AdsLifecycleObserver's app-open and interstitial bookkeeping. Each
 * save sets the observer's field first, then stores the same value under a matching preferences
 * key with apply(), so readers of the field see it at once. The else branch runs the pending
 * callback once. The companion holds one fixed instance per kind, plus getter aliases that return
 * those instances.
 */
package ads

import android.content.SharedPreferences

/** Dispatches on [kind]: saves ad counters and timestamps to preferences, or runs and clears the pending callback. */
class PrefsWriteAction(val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
            }
            1 -> {
                // Marks the entry count at this show. DelayedAdTask subtracts it from
                // appEnterCount to count the entries since the last app-open ad.
                AdsLifecycleObserver.appOpenShowEnterCount = AdsLifecycleObserver.appEnterCount
                AdsLifecycleObserver.preferences.edit().putLong("app_open_show_enter_count", AdsLifecycleObserver.appOpenShowEnterCount).apply()
            }
            2 -> {
                AdsLifecycleObserver.appOpenShowTime = System.currentTimeMillis()
                AdsLifecycleObserver.preferences.edit().putLong("app_open_show_time", AdsLifecycleObserver.appOpenShowTime).apply()
            }
            3 -> {
                AdsLifecycleObserver.interstitialShowTime = System.currentTimeMillis()
                AdsLifecycleObserver.preferences.edit().putLong("interstitial_show_time", AdsLifecycleObserver.interstitialShowTime).apply()
            }
            else -> {
                // Clearing the callback right after it runs means it fires at most once. A null
                // callback makes this branch do nothing.
                AdsLifecycleObserver.pendingCallback?.invoke()
                AdsLifecycleObserver.pendingCallback = null
            }
        }
    }

    companion object {
        /**
         * Kind 0 has an empty branch, so this instance does nothing when invoked.
         */
        val NOOP = PrefsWriteAction(0)

        val SAVE_ENTER_COUNT = PrefsWriteAction(1)

        val SAVE_OPEN_TIME = PrefsWriteAction(2)

        val SAVE_INTERSTITIAL_TIME = PrefsWriteAction(3)

        val CLEAR_CALLBACK = PrefsWriteAction(4)

        // The MAX manager's names for the app-open and interstitial actions above.
        val hasShownPrefOnDismiss get() = SAVE_ENTER_COUNT
        val clearTimestampOnDismiss get() = SAVE_OPEN_TIME
        val onInterstitialSkipped get() = CLEAR_CALLBACK
    }
}
