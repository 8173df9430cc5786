package app.tasks2

/** WorkManager under the name the download code uses. */
typealias WorkScheduler = androidx.work.WorkManager
