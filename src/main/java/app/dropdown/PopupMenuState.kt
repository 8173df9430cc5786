package app.dropdown

import android.widget.AutoCompleteTextView

/**
 * A dropdown's toggle that mirrors whether the dropdown is open (RunnableDispatcher kind 5, which
 * nothing builds).
 */
interface PopupMenuState : ToggleController {
    val popup: AutoCompleteTextView
    var isShowing: Boolean
}
