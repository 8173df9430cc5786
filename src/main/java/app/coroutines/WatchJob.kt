package app.coroutines

/** The coroutine job that watches a work spec's constraints, under the name the merged TaskRunnable uses. */
typealias WatchJob = kotlinx.coroutines.Job
