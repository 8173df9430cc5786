/*
 * Serializes acquire and release of the inherited pool behind one lock object, so threads take
 * turns changing it.
 */
package app.sync

import app.pool.ObjectPool

class SynchronizedPool(maxPoolSize: Int) : ObjectPool(maxPoolSize, 1) {

    val lock = Any()

    override fun release(instance: Any): Boolean {
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): Any? {
        synchronized(lock) { return super.acquire() }
    }
}
