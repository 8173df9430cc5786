/*
 * Passes a dialog button click to an optional callback as the dialog plus a flag, where actionId
 * chooses the flag and the pressed button does not.
 */
package app.downloads.ui

import android.content.DialogInterface

class DialogClickListener(private val callback:((DialogInterface, Boolean)->Unit)?,private val actionId:Int):DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Ids 0, 2 and 4 pass true, while 1, 3 and any other id (negative or above 4) pass false.
        when(actionId){
            0 ->{
                callback?.invoke(dialog!!, true)
            }
            1 ->{
                callback?.invoke(dialog!!, false)
            }
            2 ->{
                callback?.invoke(dialog!!, true)
            }
            3 ->{
                callback?.invoke(dialog!!, false)
            }
            4 ->{
                callback?.invoke(dialog!!, true)
            }
            else ->{
                callback?.invoke(dialog!!, false)
            }
        }
    }
}
