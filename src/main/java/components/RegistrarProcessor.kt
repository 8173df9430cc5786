// Stand-in for a library internal that only SyncLock's unreached members name: just the members they touch; none of it runs.
package components

import com.google.firebase.components.ComponentRegistrar

interface RegistrarProcessor {
    /**
     * Takes a single registrar, whatever the parameter name says, and returns a list of specs.
     */
    fun wrapComponents(list: ComponentRegistrar): List<ComponentSpec<*>>
}
