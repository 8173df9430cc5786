package ads2

import androidx.lifecycle.MutableLiveData

/** MutableLiveData.setValue under the short name the MAX code calls: it sets on the main thread. */
internal fun <T> MutableLiveData<T>.k(value: T?) {
    this.value = value
}

/** The MAX code names its load retry by another name. */
typealias LoadRetryRunnable = ActivityShowTask
