/*
 * Shared do-nothing callback for places that require a completion function.
 */
package app.downloads.ui

class NoOpUnitFunction : Function0<Unit> {
    override fun invoke() {}

    companion object {
        val instance = NoOpUnitFunction()
    }
}
