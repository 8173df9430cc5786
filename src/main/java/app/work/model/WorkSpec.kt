package app.work.model

/** WorkManager's work spec (id, workerClassName, hasConstraints), under the name the merged TaskRunnable uses. */
typealias WorkSpec = androidx.work.impl.model.WorkSpec
