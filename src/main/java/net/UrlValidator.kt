package net

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Stateless. The parsed URL comes back normalised, for example with its host lowercased.
 */
object UrlValidator {
    // The parsed link; a link that is not a well-formed http(s) URL throws IllegalArgumentException.
    fun validateUrl(url: String): HttpUrl = url.toHttpUrl()
}
