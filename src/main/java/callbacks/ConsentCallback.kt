package callbacks

import android.content.Context
import ads.AdsLifecycleObserver

/** Runs once ad consent lets the app request ads (kind 7): starts the ads for the application. */
class ConsentCallback(private val application: Context, val kind: Int) : () -> Unit {
    /**
     * Every call starts the ads again; kind does not change what happens.
     */
    override fun invoke() = AdsLifecycleObserver.initialize(application)
}
