package app.listeners

/** The "big update" popup's OK button: dismisses the popup and opens the tutorial. */
typealias BigUpdateClickListener = app.ui2.DialogDismissListener
