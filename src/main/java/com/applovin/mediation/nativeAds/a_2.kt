package com.applovin.mediation.nativeAds

import android.view.View
import com.all.social.video.downloader.R
import com.video.downloader.player.PlayerActivity

/** The app's merged click listener: [kind] picks what a click on a view of [owner] does. */
class a_2(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            7 -> openSpeedControl(owner as PlayerActivity)
        }
    }

    /** Kind 7, PlayerActivity's speed label: the controller hides and the speed control opens. */
    private fun openSpeedControl(activity: PlayerActivity) {
        activity.playerView?.useController = false
        activity.findCachedViewById(R.id.playSpeedControlView)?.visibility = View.VISIBLE
    }
}
