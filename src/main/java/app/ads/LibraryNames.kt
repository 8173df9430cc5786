package app.ads

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

// The AdMob code calls a few LiveData and Ref members by the short names they had in the shrunk
// app; these point them at the real members.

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
