/*
 * A single-method interface that maps an HttpResponse to an HttpRequest, so a lambda can implement
 * it.
 */
package net.jalvovia.headers

fun interface Interceptor {
    fun intercept(chain: HttpResponse): HttpRequest

    companion object
}
