package app.future

import androidx.concurrent.futures.AbstractResolvableFuture

/** A ListenableFuture that its creator completes: the database tasks set their result on it. */
class SettableTask<V> : AbstractResolvableFuture<V>() {
    /**
     * Made public so the creator can complete it. Only the first set or setException takes effect;
     * later calls return false.
     */
    public override fun set(value: V?): Boolean = super.set(value)

    public override fun setException(throwable: Throwable): Boolean = super.setException(throwable)
}
