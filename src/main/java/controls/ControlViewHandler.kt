package controls

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.all.social.video.downloader.R
import com.video.downloader.player.view.PlayExtControlView

/**
 * Message 0, posted 4 s after the screen is locked or the locked overlay is tapped: while still
 * locked, the lock button hides and the overlay takes the next tap to show it again.
 */
class ControlViewHandler(private val view: PlayExtControlView) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        // Acts only while locked. A null player view or a controller in use means there is nothing
        // to hide, so late messages end here.
        if (msg.what != 0 || view.playerView?.useController != false) return
        view.findCachedView(R.id.btnLockScreen)?.visibility = View.GONE
        // The overlay now takes the next tap itself, which shows the lock button again.
        view.isClickable = true
    }
}
