package placement

import android.content.Context
import ads.AdsLifecycleObserver

/**
 * Runs once the ads have started (kind 3): loads the native ads of the placements the first
 * screens show, given as placement name to native config.
 */
class PlacementLoader(
    val kind: Int,
    private val placements: Map<String, Any>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Placements are handled in the map's iteration order, and an empty map loads nothing.
        for ((placement, config) in placements) {
            AdsLifecycleObserver.showAdForPlacement(context, placement, config)
        }
    }
}
