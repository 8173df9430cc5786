/*
 * Wraps an AppCompat AlertDialog.Builder. Title, view and buttons go straight to the builder, but
 * message and cancelable wait in params until create() copies them over. Set them before calling
 * create().
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Builds an AppCompat alert dialog. The message and the
 * cancelable flag are set on params and applied by create().
 */
class DialogBuilder(context: Context, themeResId: Int = 0) {
    class Params(val context: Context) {
        var message: CharSequence? = null
        var cancelable: Boolean = true
    }

    private val builder = AlertDialog.Builder(context, themeResId)
    /**
     * Uses the builder's context, which carries the dialog theme, not the context passed in.
     */
    val params = Params(builder.context)

    fun setTitle(titleId: Int): DialogBuilder = apply { builder.setTitle(titleId) }

    fun setView(view: View): DialogBuilder = apply { builder.setView(view) }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder =
        apply { builder.setPositiveButton(textId, listener) }

    fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder =
        apply { builder.setNegativeButton(textId, listener) }

    fun create(): AlertDialog {
        // A null message leaves the builder's message unset.
        params.message?.let { builder.setMessage(it) }
        builder.setCancelable(params.cancelable)
        return builder.create()
    }
}
