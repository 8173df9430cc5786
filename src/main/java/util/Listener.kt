// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package util

/**
 * A one-method listener; unlike Callback, its argument may be null.
 */
interface Listener {
    fun invoke(obj: Any?)
}
