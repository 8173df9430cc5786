/*
 * Shows a speed picker over a PlayerView, where five buttons map by position to the speeds array.
 * Choosing one applies that speed to the player, updates this panel's label and the player view's
 * tvSpeed label, then hides the panel. Tapping the panel background closes it without changing
 * speed. Either way the PlayerView controller is re-enabled; when a DismissListener is set, the
 * controller is also shown and the listener notified. playerView must be assigned before any speed
 * can take effect.
 */
package com.video.downloader.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.all.social.video.downloader.R
import com.google.android.exoplayer2.ui.PlayerView
import controls.DismissListener
import com.google.android.exoplayer2.PlaybackParameters

class PlaySpeedControlView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet), View.OnClickListener {

    var playerView: PlayerView? = null
    /**
     * Indexed 0 to 4 in the same order as btnSpeed1 to btnSpeed5; setSpeed indexes it directly, so
     * any other index throws.
     */
    private val speeds = floatArrayOf(0.5f, 1.0f, 1.5f, 2.0f, 3.0f)

    private var dismissListener: DismissListener? = null

    var childrenCache : HashMap<Int, View?>? = null

    init {
        inflate(context, R.layout.change_play_speed_layout, this)
        setOnClickListener(this)
        findCachedView(R.id.btnSpeed1)?.setOnClickListener(this)
        findCachedView(R.id.btnSpeed2)?.setOnClickListener(this)
        findCachedView(R.id.btnSpeed3)?.setOnClickListener(this)
        findCachedView(R.id.btnSpeed4)?.setOnClickListener(this)
        findCachedView(R.id.btnSpeed5)?.setOnClickListener(this)
        // Marks the button for speeds[1], 1.0x; nothing is sent to the player here.
        findCachedView(R.id.btnSpeed2)?.isSelected = true
    }

    fun findCachedView(id: Int): View? {
        // Same lazy cache as the rotate/lock overlay: null results are not remembered, so missing
        // ids are searched on each call.
        if (childrenCache == null) childrenCache = HashMap()
        var view = childrenCache!![id]
        if (view == null) {
            view = findViewById(id)
            childrenCache!!.put(id, view)
        }
        return view
    }

    fun getOnDismissListener(): DismissListener? = dismissListener

    fun setOnDismissListener(onDismiss: DismissListener) {
        dismissListener = onDismiss
    }

    override fun onClick(clickedView: View?) {
        if (clickedView != null) {
            if (clickedView == this) {
                playerView?.apply { useController = true }
                visibility = View.GONE
                // Let the owner's player view show its controller again
                val listener = dismissListener
                // showController runs only when a listener is present; without one the controller
                // is re-enabled but not shown here.
                if (listener != null) {
                    playerView?.showController(); listener.onDismiss()
                }
            }
            else {
                val clickedViewId: Int = clickedView.id
                when (clickedViewId) {
                    R.id.btnSpeed1 -> {
                        setSpeed(0)
                    }
                    R.id.btnSpeed2 -> {
                        setSpeed(1)
                    }
                    R.id.btnSpeed3 -> {
                        setSpeed(2)
                    }
                    R.id.btnSpeed4 -> {
                        setSpeed(3)
                    }
                    R.id.btnSpeed5 -> {
                        setSpeed(4)
                    }

                }
            }
        }
    }

    fun setSpeed(speedIndex: Int) {
        // Without a player nothing happens: the panel stays open and the selection is unchanged.
        if (playerView == null || playerView?.getPlayer() == null) return
        val player = playerView!!.getPlayer()!!
        val playbackParameters = player.playbackParameters
        val speed = speeds[speedIndex]
        val tvCurrentPlaySpeed = findCachedView(R.id.tvCurrentPlaySpeed) as TextView

        // Exactly one button ends up selected; view!! requires all five ids to exist in the
        // layout.
        listOf(
            findCachedView(R.id.btnSpeed1),
            findCachedView(R.id.btnSpeed2),
            findCachedView(R.id.btnSpeed3),
            findCachedView(R.id.btnSpeed4),
            findCachedView(R.id.btnSpeed5)
        ).forEachIndexed { i, view ->
            view!!.isSelected = i == speedIndex
        }
        // One decimal place: index 2 gives 1.5f, shown as "1.5x", and index 4 gives "3.0x".
        val newSpeed = String.format("%.1fx", speed)
        tvCurrentPlaySpeed.text = newSpeed

        // Copies the current pitch so that only the speed changes.
        val newPlaybackParameters = PlaybackParameters(speed, playbackParameters.pitch)
        player.playbackParameters = newPlaybackParameters

        visibility = View.GONE

        playerView?.findViewById<TextView>(R.id.tvSpeed)?.text = newSpeed
        // Restores the controller on this path too, matching the background-tap dismissal in
        // onClick.
        playerView!!.useController = true
        // Let the owner's player view show its controller again
        val listener = dismissListener
        if (listener != null) {
            playerView?.showController(); listener.onDismiss()
        }
    }


}
