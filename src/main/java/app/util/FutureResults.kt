package app.util

/** Guava's Futures (getDone), under the name the merged TaskRunnable uses. */
typealias FutureResults = com.google.common.util.concurrent.Futures
