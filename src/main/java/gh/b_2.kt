package gh

/** kotlin.collections' toList() under the name the billing code calls. */
object b_2 {
    /**
     * Returns a new list, so later changes to the iterable do not show in it.
     */
    fun <T> w(iterable: Iterable<T>): List<T> = iterable.toList()
}
