package app.support

import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {
    /** The text of the clipboard's first item, or null when the clipboard is empty. */
    fun getClipboardText(context: Context): CharSequence? {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = manager?.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        // coerceToText also turns a URI or intent item into text, so a non-text first item still
        // returns a value.
        return clip.getItemAt(0).coerceToText(context)
    }
}
