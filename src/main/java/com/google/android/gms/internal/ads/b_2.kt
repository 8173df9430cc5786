package com.google.android.gms.internal.ads

import android.text.Html
import android.text.Spanned

/** Html.fromHtml with the legacy flags (API 24 and up), under the name the shop calls. */
object b_2 {
    /**
     * A Java caller passing null fails here, since the parameter is non-null.
     */
    fun g(source: String): Spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
}
