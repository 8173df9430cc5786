package com.bumptech.glide

/** Told what happens to a full-screen ad being shown: dismissed (r), failed to show (s), shown (t). */
abstract class d_2 {
    abstract fun r(ad: Any)

    abstract fun s(ad: Any, error: String)

    open fun t(ad: Any) {}

    fun onShowFailed(ad: Any, error: String) = s(ad, error)

    fun onClose(ad: Any, error: String) = s(ad, error)
}
