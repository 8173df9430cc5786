package playerui

import android.content.Context
import android.util.Pair
import com.all.social.video.downloader.R
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.util.ErrorMessageProvider

/** The message PlayerView shows when playback fails, with the error's code name. */
class PlayerErrorMessageProvider(private val context: Context) : ErrorMessageProvider<PlaybackException> {
    /**
     * The pair's first value is always 0, and the error's code name fills the string's format
     * argument.
     */
    override fun getErrorMessage(error: PlaybackException): Pair<Int, String> =
        Pair.create(0, context.getString(R.string.error_playback_failed, error.errorCodeName))
}
