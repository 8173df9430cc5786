package media

import androidx.lifecycle.MutableLiveData

/** The fetch's name for [MutableLiveData.postValue]: it runs off the main thread. */
internal fun <T> MutableLiveData<T>.k(value: T) = postValue(value)
