package app.dropdown

/** Something with a checked state (RunnableDispatcher kind 4, which nothing builds). */
interface ToggleController {
    fun setChecked(checked: Boolean)
}
