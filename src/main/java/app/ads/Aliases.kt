package app.ads

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

// The AdMob code names its own classes and a few library members by other names in places; these
// point those names at the classes and members that exist.

typealias AdManager = AdsManager
internal typealias AdsInitListener = AdInitListener
internal typealias BannerLoadCallback = BannerListener
typealias InterstitialAdLoader = InterstitialLoadCallback2
typealias AdFullScreenCallback = FullScreenCallbackDispatcher
internal typealias RewardLoadCallback = InterstitialAdCallback
typealias RewardedAdLoader = RewardedLoadCallback
typealias RewardedInterstitialAdLoader = RewardedInterstitialLoadCallback
internal typealias AppOpenAdLoadCallback = AppOpenLoadCallback
internal typealias AppOpenContentCallback = FullScreenCallback
typealias SurfaceHolderState = PaidEventListener

/** LiveData.observe. */
internal fun <T> LiveData<T>.e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

/** LiveData.getValue. */
internal fun <T> LiveData<T>.d(): T? = value

/** MutableLiveData.setValue: the ads code sets its LiveData on the main thread. */
internal fun <T> MutableLiveData<T>.k(value: T?) {
    this.value = value
}

/** Ref.BooleanRef.element. */
internal var Ref.BooleanRef.b: Boolean
    get() = element
    set(value) {
        element = value
    }

/** Ref.ObjectRef.element. */
internal var <T> Ref.ObjectRef<T>.b: T
    get() = element
    set(value) {
        element = value
    }
