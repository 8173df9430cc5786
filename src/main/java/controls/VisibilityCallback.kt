package controls

import com.google.android.exoplayer2.ui.PlayerControlView

/** PlayerView's controller visibility listener, under the callback name the player screen implements. */
interface VisibilityCallback : PlayerControlView.VisibilityListener {
    fun onControllerVisibilityChanged(visibility: Int)

    /**
     * Forwards the library callback, so implementers override only onControllerVisibilityChanged.
     */
    override fun onVisibilityChange(visibility: Int) = onControllerVisibilityChanged(visibility)
}
