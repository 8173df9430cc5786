package runner

import com.google.android.gms.common.util.BiConsumer

/**
 * BiConsumer.accept for the nullable type arguments TaskRunner's kind 26 casts to; the library
 * declares both arguments non-null.
 */
fun <T, U> BiConsumer<T, U>.accept(t: T?, u: U?) = accept(t!!, u!!)
