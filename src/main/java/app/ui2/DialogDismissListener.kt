package app.ui2

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.DialogInterface
import com.video.downloader.activity.MainActivity
import kotlin.jvm.internal.Ref.ObjectRef

class DialogDismissListener(val dialog: ObjectRef<*>, val activity: MainActivity) :
    DialogInterface.OnClickListener {

    /**
     * The dialog is dismissed only when dialog.element is non-null and its host activity is neither
     * destroyed nor finishing. openTutorialDefault always runs, even when nothing was dismissed.
     */
    override fun onClick(di: DialogInterface?, which: Int) {
        val current = dialog.element

        if (current != null) {
            val shownDialog = current as Dialog
            val context = shownDialog.context
            if (context != null) {
                // Only one ContextWrapper level is unwrapped. An activity wrapped deeper is
                // treated as no activity, and the dialog is dismissed unconditionally.
                val activity2 = when (context) {
                    is Activity -> context
                    is ContextWrapper -> if (context.baseContext is Activity) {
                        context.baseContext as Activity
                    } else null
                    else -> null
                }

                if (activity2 != null) {
                    if (!activity2.isDestroyed && !activity2.isFinishing) {
                        shownDialog.dismiss()
                    }
                } else {
                    shownDialog.dismiss()// not hosted by an activity
                }
            }
        }

        MainActivity.openTutorialDefault(activity, false, 3)
    }
}
