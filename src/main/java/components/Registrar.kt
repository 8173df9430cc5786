// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package components

import container.ComponentContainer

interface Registrar {
    /**
     * The return type allows null, so callers must handle a missing component.
     */
    fun createComponent(container: ComponentContainer): Any?
}
