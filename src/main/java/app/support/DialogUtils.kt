package app.support

/** Another name of DialogHelper (show). */
typealias DialogUtils = DialogHelper
