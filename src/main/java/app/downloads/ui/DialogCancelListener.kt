/*
 * Passes a dialog cancel to an optional callback as the dialog plus false; with no callback the
 * cancel does nothing.
 */
package app.downloads.ui

import android.content.DialogInterface

class DialogCancelListener(private val callback:((DialogInterface, Boolean)->Unit)?,private val actionId:Int):DialogInterface.OnCancelListener{

    override fun onCancel(dialog: DialogInterface?) {
        // Every actionId, whether 0, 1 or any other, passes false, so the id never changes the
        // result.
        when(actionId){
            0 ->{
                callback?.invoke(dialog!!, false)
            }
            1 ->{
                callback?.invoke(dialog!!, false)
            }
            else ->{
                callback?.invoke(dialog!!, false)
            }
        }
    }
}
