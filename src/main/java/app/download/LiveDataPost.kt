package app.download

import androidx.lifecycle.MutableLiveData

/** Posts the value to the observers on the main thread; the download code calls it from its worker threads. */
internal fun <T> MutableLiveData<T>.k(value: T?) = postValue(value)
