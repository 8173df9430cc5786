package com.bumptech.glide

/** Told what happens to a full-screen ad being shown: dismissed (r), failed to show (s), shown (t). */
interface d_2 {
    fun r(ad: Any)

    fun s(ad: Any, error: String)

    fun t(ad: Any) {}

    fun onShowFailed(ad: Any, error: String) = s(ad, error)

    fun onClose(ad: Any, error: String) = s(ad, error)
}
