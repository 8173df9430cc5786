package app.ui

import androidx.work.Logger

/** The logging level of WorkManager's logger, which the merged TaskRunnable reads only in a kind nothing builds; the library keeps it private. */
val Logger.loggingLevel: Int
    get() = throw UnsupportedOperationException("not in the stand-in")
