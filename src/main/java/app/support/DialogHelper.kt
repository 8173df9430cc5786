package app.support

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

object DialogHelper {
    /** Shows the dialog unless the activity it belongs to is finishing or destroyed. */
    fun showSafely(dialog: Dialog) {
        var context = dialog.context
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity is found; a
        // dialog on a non-activity context is shown regardless.
        while (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
        }
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        dialog.show()
    }
}
