package app.loading

/**
 * Receives taps on the settings rows and runs the tapped row's action while the screen is still
 * attached. The theme picker reaches the screen through [fragment].
 */
class SettingsClickListener(val fragment: SettingsFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (fragment.activity == null || fragment.isDetached) return
        // An out-of-range position, or a row without an action, does nothing.
        fragment.adapter.items.getOrNull(position)?.action?.onClick()
    }
}
