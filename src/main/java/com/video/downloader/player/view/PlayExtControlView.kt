/*
 * Lays an overlay with rotate, lock and mute buttons over an ExoPlayer PlayerView. The owner must
 * assign playerView and activity after inflation; each button checks them for null and acts only
 * on what is present. Locking turns off the PlayerView's own controller and hides every button but
 * lock. It also makes this overlay visible and posts a delayed message to ControlViewHandler.
 * Tapping the overlay itself later restores a hidden lock button and posts that message again.
 * Child views are found once through findCachedView and reused.
 */
package com.video.downloader.player.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.all.social.video.downloader.R
import com.google.android.exoplayer2.ui.PlayerView
import controls.ControlViewHandler
import com.google.android.exoplayer2.ExoPlayer

class PlayExtControlView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), View.OnClickListener {

    var playerView: PlayerView? = null
    var activity: Activity? = null

    /**
     * Receives the empty message posted 4000 ms after locking or after the overlay is tapped; it
     * is constructed with this view.
     */
    private val handler: ControlViewHandler = ControlViewHandler(this)

    /**
     * Maps view id to child view; findCachedView creates it lazily on first use.
     */
    var childrenCache : HashMap<Int, View?>? = null

    init {
        inflate(context, R.layout.exoplayer_ext_control_view, this)
        findCachedView(R.id.btnRotatePlayer)?.setOnClickListener(this)
        findCachedView(R.id.btnLockScreen)?.setOnClickListener(this)
        findCachedView(R.id.btnMuteVolume)?.setOnClickListener(this)
        setOnClickListener(this)
        // setOnClickListener marks a view clickable, so this line must follow it for the overlay
        // to start out non-clickable.
        isClickable = false
    }

    fun findCachedView(id: Int): View? {
        if (childrenCache == null) childrenCache = HashMap()
        var view = childrenCache!![id]
        // A null entry counts as a miss, so an id missing from the layout is searched again on
        // every call instead of being remembered.
        if (view == null) {
            view = findViewById(id)
            childrenCache!!.put(id, view)
        }
        return view
    }

    override fun onClick(clickedView: View?) {
        if (clickedView != null) {
            val clickedViewId: Int = clickedView.id
            if (clickedViewId == R.id.btnRotatePlayer) {
                if (activity != null) {
                    // Any orientation other than landscape, including undefined, switches to user
                    // landscape; landscape switches back to portrait.
                    if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) activity!!.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                    else activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else if (clickedViewId == R.id.btnLockScreen) {
                if (playerView != null) {
                    // useController doubles as the lock state: true means unlocked, so this branch
                    // locks.
                    if (playerView!!.useController) {
                        playerView!!.useController = false

                        findCachedView(R.id.btnRotatePlayer)?.visibility = View.GONE
                        findCachedView(R.id.btnMuteVolume)?.visibility = View.GONE
                        (findCachedView(R.id.btnLockScreen) as ImageView).setImageResource(R.drawable.ic_lock)

                        playerView!!.hideController()
                        // Posts message 0 to handler after 4000 ms.
                        handler.sendEmptyMessageDelayed(0, 4000)
                        visibility = View.VISIBLE
                        return
                    }

                }
                // Reached when the player is already locked or when playerView is null; with a
                // null playerView only the buttons and the lock icon change.
                playerView?.useController = true

                findCachedView(R.id.btnRotatePlayer)?.visibility = View.VISIBLE
                findCachedView(R.id.btnMuteVolume)?.visibility = View.VISIBLE
                (findCachedView(R.id.btnLockScreen) as ImageView).setImageResource(R.drawable.ic_lock_open)
                playerView?.showController()
            } else if (clickedViewId == R.id.btnMuteVolume) {
                if (playerView != null) {
                    if (playerView!!.getPlayer() != null) {
                        if (playerView!!.getPlayer() is ExoPlayer) {
                            val player = playerView!!.getPlayer() as ExoPlayer
                            // Any nonzero volume counts as unmuted: at 0.4 a tap sets 0, and the
                            // next tap restores 1, not 0.4.
                            if (player.volume == 0f) {
                                player.volume = 1f
                                (findCachedView(R.id.btnMuteVolume) as ImageView).setImageResource(R.drawable.ic_volume_on);

                            } else {
                                player.volume = 0f
                                (findCachedView(R.id.btnMuteVolume) as ImageView).setImageResource(R.drawable.ic_volume_off);
                            }
                        }
                    }
                }
            } else if (this == clickedView) {
                val view = findCachedView(R.id.btnLockScreen)
                // Acts only while the lock button is hidden: it is shown again, the delayed
                // message is re-posted and the overlay goes back to non-clickable.
                if ( view != null && view.visibility != View.VISIBLE ) {
                    view.visibility = View.VISIBLE
                    handler.sendEmptyMessageDelayed(0, 4000)
                    isClickable = false
                }
            }
        }
    }
}
