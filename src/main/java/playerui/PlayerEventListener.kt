package playerui

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/** Player events of the player screen: a playback error is logged (PlayerView shows its message). */
class PlayerEventListener(context: Context) : Player.Listener {
    /**
     * Logged as a warning with the exception attached, so its stack trace reaches the log.
     */
    override fun onPlayerError(error: PlaybackException) {
        Log.w("PlayerActivity", "Playback error ${error.errorCodeName}", error)
    }
}
