package compat

/** ContextCompat under the name the theme picker uses (getColor). */
typealias ColorCompat = androidx.core.content.ContextCompat
