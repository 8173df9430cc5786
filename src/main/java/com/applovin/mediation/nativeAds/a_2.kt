package com.applovin.mediation.nativeAds

import android.view.View
import app.config.RemoteConfigHelper
import app.loading.SelectLanguageFragment
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import com.video.downloader.player.PlayerActivity
import ui.adapter.LanguageAdapter

/** The app's merged click listener: [kind] picks what a click on a view of [owner] does. */
class a_2(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other kind ignores the click.
        when (kind) {
            6 -> applyLanguage(owner as SelectLanguageFragment)
            7 -> openSpeedControl(owner as PlayerActivity)
        }
    }

    /**
     * Kind 6, the language screen's Done: the chosen language is applied, then a first open goes on
     * to the tutorial or home, and otherwise back to the screen the language screen came from.
     */
    private fun applyLanguage(fragment: SelectLanguageFragment) {
        // A tap after the fragment has left its MainActivity does nothing.
        val activity = fragment.activity as? MainActivity ?: return
        val adapter = fragment.binding.list.adapter as LanguageAdapter
        activity.applyLanguage(adapter.selectedCode)
        // Missing arguments or a missing flag both count as a first open.
        val firstOpen = fragment.arguments?.getBoolean("isFirstOpen", true) ?: true
        if (!firstOpen) {
            activity.onBackPressed()
        } else if (RemoteConfigHelper.getBoolean("show_tut_at_first_open")) {
            activity.openTutorial(isFirstOpen = true)
        } else {
            activity.openHome("", true, true)
        }
    }

    /** Kind 7, PlayerActivity's speed label: the controller hides and the speed control opens. */
    private fun openSpeedControl(activity: PlayerActivity) {
        // The null-safe calls make this a no-op when the player view or the speed control is
        // missing.
        activity.playerView?.useController = false
        activity.findCachedViewById(R.id.playSpeedControlView)?.visibility = View.VISIBLE
    }
}
