/*
 * Forwards Size and SizeF values to the Bundle's own put methods, keeping those calls in one
 * static helper.
 */
package app.compat

import android.os.Bundle
import android.util.Size
import android.util.SizeF

internal object BundleSizeUtil {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size?) {
        bundle.putSize(key, value)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF?) {
        bundle.putSizeF(key, value)
    }
}
