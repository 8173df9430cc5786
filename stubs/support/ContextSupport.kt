// Stand-in for the split-install helper the application calls first (Play Core's SplitCompat,
// which no registry serves here). The app is installed whole, with no split to load, so there is
// nothing to install.
package support

import android.content.Context

object ContextSupport {
    @JvmStatic
    fun install(context: Context, emulated: Boolean): Boolean = true
}
