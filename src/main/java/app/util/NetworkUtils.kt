/*
 * Network helpers: a connectivity check through ConnectivityManager and a HEAD probe for a URL's
 * size through one lazily built OkHttpClient.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.OkHttpClient
import okhttp3.Request

object NetworkUtils {
    /**
     * Built on first use and shared by every later request.
     */
    private val client by lazy { OkHttpClient() }

    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }

    /** The size the server gives for the URL (a HEAD request with the headers), or -1. */
    fun fetchContentLength(url: String, headers: Map<String, Any>): Long =
        try {
            val request = Request.Builder().url(url).head()
            for ((name, value) in headers) request.header(name, value.toString())
            // Blocking call; any exception, a non-2xx status, or a missing or non-numeric
            // Content-Length gives -1.
            client.newCall(request.build()).execute().use { response ->
                if (response.isSuccessful) response.header("Content-Length")?.toLongOrNull() ?: -1L else -1L
            }
        } catch (e: Exception) {
            -1L
        }
}
