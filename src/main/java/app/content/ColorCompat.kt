package app.content

/** AndroidX's ContextCompat (getColor) under the name the download code uses. */
typealias ColorCompat = androidx.core.content.ContextCompat
