package app.http

import okhttp3.EventListener
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Creates the application [OkHttpClient] used for outbound requests,
 * with an empty certificate pinner and 10-second connect, write and read timeouts.
 */
internal object ClientFactory : () -> OkHttpClient {

    /**
     * Also used for the write and read timeouts.
     */
    private const val ConnectTimeoutSeconds: Long = 10

    override fun invoke(): OkHttpClient {
        // A pinner built with no pins checks nothing; every invoke builds a separate client with
        // its own connection pool.
        val configured = OkHttpClient().newBuilder()
            .certificatePinner(CertificatePinner.Builder().build())
            .connectTimeout(ConnectTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(ConnectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(ConnectTimeoutSeconds, TimeUnit.SECONDS)
            .eventListener(EventListener.NONE)
            .build()
        return configured
    }
}
