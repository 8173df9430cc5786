/*
 * Exposes a shared function object that builds a new l0_2 on every call, from a builder given an
 * o_2 with an empty set, three 10-second settings and a_2.a.
 */
package app.media.web

import eh.l0_2
import eh.o_2
import fh.a_2
import java.util.concurrent.TimeUnit

class HttpClientFactory : () -> l0_2 {
    companion object {
        val instance: () -> l0_2 = HttpClientFactory()
    }

    override fun invoke(): l0_2 {

        val builder = l0_2().a()
        builder.b(o_2(listOf().toSet(), null))
        builder.c(10, TimeUnit.SECONDS)
        builder.e(10, TimeUnit.SECONDS)
        builder.d(10, TimeUnit.SECONDS)
        builder.a(a_2.a)
        return l0_2(builder)
    }
}
