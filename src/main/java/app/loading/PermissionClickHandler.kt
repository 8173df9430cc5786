/*
 * Handles a dialog click in one of two modes: a nonzero mode passes the target, dialog and button
 * to y_2.a, and mode zero, for a HomeFragment with a context, dismisses the dialog and requests
 * storage-write permission through the fragment's launcher.
 */
package app.loading

import android.content.DialogInterface
import com.vungle.ads.internal.presenter.y_2

class PermissionClickHandler(val target: Any?, val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (mode != 0) {
            y_2.a(target as y_2, dialog, which)
            return
        }
        val home = target as HomeFragment?
        if (home!!.getContext() != null) {
            dialog.dismiss()
            val launcher = home.permissionLauncher
            if (launcher != null) {
                launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }
    }
}
