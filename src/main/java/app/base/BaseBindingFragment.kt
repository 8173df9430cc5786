package app.base

/** Another name of the bottom sheets' base. */
typealias BaseBindingFragment = app.ui.BaseBindingFragment
