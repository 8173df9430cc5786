package app.loading

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** The home screen's name for [MutableLiveData.postValue]. */
fun <T> MutableLiveData<T>.k(value: T) = postValue(value)

/** The home screen's name for [MutableLiveData.removeObserver]. */
fun <T> MutableLiveData<T>.i(observer: Observer<in T>) = removeObserver(observer)
