package futures

/** Guava's ListenableFuture under the name the merged TaskRunner uses. */
typealias ListenableTaskFuture = com.google.common.util.concurrent.ListenableFuture<*>
