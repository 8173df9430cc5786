package app.coroutines

/** The coroutine continuation a ListenableFuture resumes, under the name the merged TaskRunnable uses. */
typealias ResumableTask<T> = kotlinx.coroutines.CancellableContinuation<T>
