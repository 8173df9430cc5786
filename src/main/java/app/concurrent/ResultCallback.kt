package app.concurrent

/** Guava's future callback (onSuccess / onFailure), under the name the merged TaskRunnable uses. */
typealias ResultCallback<V> = com.google.common.util.concurrent.FutureCallback<V>
