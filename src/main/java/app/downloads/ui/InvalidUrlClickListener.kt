/*
 * Handles taps on the invalid-URL dialog's buttons: TRY_AGAIN only dismisses it, and any other
 * mode dismisses it and then runs its onRetry callback if set.
 */
package app.downloads.ui

import android.view.View

class InvalidUrlClickListener(
    private val dialog: InvalidUrlDialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            InvalidUrlDialog.Companion.TRY_AGAIN -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
                dialog.onRetry?.invoke()
            }
        }
    }
}
