package app.loading

import androidx.lifecycle.MutableLiveData

/** The home screen's name for [MutableLiveData.postValue]. */
fun <T> MutableLiveData<T>.k(value: T) = postValue(value)
