/*
 * Plays one media item whose URI comes from the "path" intent extra, using ExoPlayer inside a
 * PlayerView with an extra control view and a speed control view bound to it. Above API 23 the
 * player is created in onStart and released in onStop; at 23 or below this happens in onResume and
 * onPause. Each release copies play-when-ready, window index, position and track selector
 * parameters into fields, so the next initializePlayer resumes where playback stopped. The same
 * fields are written to the saved instance state and read back in onCreate. Views are found
 * through a per-id cache and unbound on destroy and on a new intent.
 */
package com.video.downloader.player

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioTrack
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity


import com.google.android.exoplayer2.audio.AudioAttributes


import com.all.social.video.downloader.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.exoplayer2.ui.PlayerView
import com.liulishuo.okdownload.OkDownloadProvider
import com.video.downloader.player.view.PlayExtControlView
import com.video.downloader.player.view.PlaySpeedControlView

import controls.VisibilityCallback

import com.google.android.exoplayer2.upstream.DefaultDataSource


import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory




import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

import playerui.PlayerErrorMessageProvider
import playerui.PlayerEventListener

import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util


import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters

/** An activity that plays media using [ExoPlayer].  */
class PlayerActivity : AppCompatActivity(), View.OnClickListener, VisibilityCallback {
    @JvmField
    var playerView: PlayerView? = null
    /**
     * Null whenever no player is live; releasePlayer sets it back to null after releasing it.
     */
    @JvmField
    var player: ExoPlayer? = null
    @JvmField
    var mediaItems: List<MediaItem>? = null
    @JvmField
    var trackSelector: DefaultTrackSelector? = null
    /**
     * Outlives each player: copied from the live selector before every release and save, then
     * applied to the next selector.
     */
    @JvmField
    var trackSelectorParameters: Parameters? = null
    @JvmField
    var playWhenReady = false
    /**
     * C.INDEX_UNSET here means there is no saved start position, so initializePlayer lets the
     * player start from its default.
     */
    @JvmField
    var windowIndex = 0
    /**
     * Saved content position in milliseconds, never below 0 once taken from a player.
     */
    @JvmField
    var positionMs: Long = 0
    @JvmField
    var mediaPath: String? = null
    @JvmField
    var mediaSourceHolder: MediaSource? = null
    /**
     * Created lazily by findCachedViewById; stays null until the first lookup.
     */
    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        try {
            setContentView(R.layout.activity_player)
        } catch (t: Throwable) {
            finish()
            val context = applicationContext
            if (context != null) {
                try {
                    val text = context.resources
                        .getText(R.string.error_cannot_open_video_player)
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                } catch (ignored: Throwable) {
                }
            }
            return
        }
        // May be null; initializePlayer then finishes the activity instead of building a player.
        mediaPath = intent.getStringExtra("path")
        //get PlayerView
        val view = findCachedViewById(R.id.playerView) as PlayerView
        view.setControllerVisibilityListener(this)
        view.setErrorMessageProvider(PlayerErrorMessageProvider(this))
        view.requestFocus()
        view.setShowFastForwardButton(true)
        playerView = view
        //bind View with PlayerView
        val playExtControlView = findCachedViewById(R.id.playExtControlView) as PlayExtControlView
        playExtControlView.playerView = playerView
        playExtControlView.activity = this
        val playSpeedControlView = findCachedViewById(R.id.playSpeedControlView) as PlaySpeedControlView
        playSpeedControlView.playerView = playerView
        playSpeedControlView.setOnDismissListener { this.showExtControlView() }
        val tvSpeed = findCachedViewById(R.id.tvSpeed) as TextView
        tvSpeed.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this, 7))
        // A restored state brings back the saved parameters and position; a fresh start uses
        // default parameters, auto-play and unset index and position.
        if (bundle != null) {
            val parametersBundle = bundle.getParcelable<Bundle>(KEY_TRACK_SELECTOR_PARAMETERS)
            if (parametersBundle != null) {
                // If the saved state holds no parameters bundle, trackSelectorParameters keeps its
                // previous value.
                trackSelectorParameters = Parameters.CREATOR.fromBundle(parametersBundle) as Parameters
            }
            playWhenReady = bundle.getBoolean(KEY_AUTO_PLAY)
            windowIndex = bundle.getInt(KEY_WINDOW)
            positionMs = bundle.getLong(KEY_POSITION)
        } else {
            val builder: Parameters.Builder =
                Parameters.Builder(
                    /* context= */this
                )
            trackSelectorParameters = builder.build()
            playWhenReady = true
            windowIndex = C.INDEX_UNSET
            positionMs = C.TIME_UNSET
        }
    }

    /**
     * Releases the current player, which saves its state, then overwrites index and position with
     * unset values so the new path plays from its start. The track selector parameters saved by
     * the release are kept. The following onResume finds player null and builds a new one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        releasePlayer()
        unbindViews()
        playWhenReady = true
        windowIndex = C.INDEX_UNSET
        positionMs = C.TIME_UNSET
        setIntent(intent)
        mediaPath = intent.getStringExtra("path")
        // The activity goes on with the same views, so they are bound to it again.
        (findCachedViewById(R.id.playExtControlView) as PlayExtControlView?)?.let { it.playerView = playerView; it.activity = this }
        (findCachedViewById(R.id.playSpeedControlView) as PlaySpeedControlView?)?.playerView = playerView
    }

    public override fun onStart() {
        super.onStart()
        // From API 24 an activity can stay visible while paused in multi-window mode, so the
        // player lives from onStart to onStop there.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            if (playerView != null) {
                val surfaceView: View? = playerView!!.videoSurfaceView
                if (surfaceView is GLSurfaceView) {
                    // A GLSurfaceView must be resumed along with the activity to restart its
                    // rendering thread.
                    surfaceView.onResume()
                }
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // On newer API levels this also builds a player when none exists yet, such as after
        // onNewIntent has released it.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
            if (playerView != null) {
                val surfaceView: View? = playerView!!.videoSurfaceView
                if (surfaceView is GLSurfaceView) {
                    surfaceView.onResume()
                }
            }
        }
    }

    public override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                val surfaceView: View? = playerView!!.videoSurfaceView
                if (surfaceView is GLSurfaceView) {
                    // The GL surface is paused before the player is released, mirroring the resume
                    // in onResume.
                    surfaceView.onPause()
                }
            }
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                val surfaceView: View? = playerView!!.videoSurfaceView
                if (surfaceView is GLSurfaceView) {
                    surfaceView.onPause()
                }
            }
            releasePlayer()
        }
    }

    override fun onDestroy() {
        unbindViews()
        super.onDestroy()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The live selector and player hold newer values than the fields, so they are copied
        // first.
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector!!.parameters
        }
        updateTrackingState()
        if (trackSelectorParameters != null && trackSelectorParameters!!.toBundle() != null) {
            outState.putParcelable(
                KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters!!.toBundle()
            )
        }
        outState.putBoolean(KEY_AUTO_PLAY, playWhenReady)
        outState.putInt(KEY_WINDOW, windowIndex)
        outState.putLong(KEY_POSITION, positionMs)
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as with a cancelled request, is ignored; only the first result
        // decides.
        if (grantResults.isEmpty()) {
            return
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
            // Without the permission the media cannot be read, so the user is told and the
            // activity closes.
            showToast(R.string.storage_permission_denied)
            finish()
        }
    }

    // Activity input
    public override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Let the player view handle the event first, then fall back to the default handling.
        return (playerView!!.dispatchKeyEvent(event)
                || super.dispatchKeyEvent(event))
    }

    // Controller visibility callback
    override fun onControllerVisibilityChanged(visibility: Int) {
        // Shows the extra control view with the controller; otherwise GONE hides it and frees its
        // layout space.
        if (visibility == View.VISIBLE) {
            showExtControlView()
        } else {
            val playExtControlView = findCachedViewById(R.id.playExtControlView) as PlayExtControlView?
            playExtControlView?.visibility = View.GONE
        }
    }

    // Looks up a view by id, remembering the result for later calls.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null result is stored too, but it cannot be told apart from a missing entry, so ids
        // not found are looked up again on every call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    // Internal methods
    fun initializePlayer() {
        if (mediaPath == null) {
            finish()
            return
        }
        // An existing player is kept; only the seek, media items and prepare below run again.
        if (player == null) {
            val intent: Intent = intent
            val uri: Uri = Uri.parse(
                /* uriString= */mediaPath
            )
            val itemBuilder = MediaItem.Builder()
            itemBuilder.setUri(uri)
            val mediaItem = itemBuilder.build()
            mediaItems = listOf(mediaItem)
            if (mediaItems!!.isEmpty()) {
                return
            }
            val providerContext: Context = OkDownloadProvider.context
            // DefaultDataSource reads file, content and network URIs, so the path may be any of
            // these.
            val dataSourceFactory = DefaultDataSource.Factory(providerContext)
            val factory = DefaultMediaSourceFactory(dataSourceFactory, DefaultExtractorsFactory())
            //cache trackSelector
            trackSelector = DefaultTrackSelector( /* context= */this)
            val selector = trackSelector!!
            val parameters = trackSelectorParameters!!
            if (parameters is Parameters) {
                selector.setParameters(parameters)
            }
            mediaSourceHolder = null
            val playerBuilder = ExoPlayer.Builder(
                /* context= */this
            )
            // Every setter is guarded by the not-yet-built check. The builder is marked built
            // before the player is constructed, so it cannot configure a second player.
            // Seek back and seek forward both move by 10000 ms, that is 10 seconds.
            playerBuilder.setSeekBackIncrementMs(10000L)
            playerBuilder.setSeekForwardIncrementMs(10000L)
            playerBuilder.setMediaSourceFactory(factory)
            val currentSelector = trackSelector!!
            playerBuilder.setTrackSelector(currentSelector)
            val createdPlayer = playerBuilder.build()
            this.player = createdPlayer
            createdPlayer.addListener(PlayerEventListener(
                /* context= */this
            ))

            // Logs player events, using the selector to describe the chosen tracks.
            val eventLogger = EventLogger(trackSelector)
            val loggingPlayer = this.player!!
            loggingPlayer.addAnalyticsListener(eventLogger)

            val attributesPlayer = this.player!!
            // With audio focus handling on, the player pauses or ducks when another app takes
            // audio focus.
            attributesPlayer.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true)
            // Restores the saved play-when-ready, so playback paused before a release stays paused
            // after the rebuild.
            this.player!!.playWhenReady = playWhenReady
            playerView!!.setPlayer(this.player)
        }
        // For example, after release at 42000 ms in window 0, windowIndex is 0: the player seeks
        // to 42000 ms and setMediaItems keeps that position. On a fresh start windowIndex is
        // C.INDEX_UNSET, so resetPosition is true and playback starts from the default.
        val haveStartPosition = windowIndex != C.INDEX_UNSET
        if (haveStartPosition) {
            this.player!!.seekTo(windowIndex, positionMs)
        }
        val activePlayer = this.player!!
        val items = mediaItems!!
        val resetPosition = !haveStartPosition
        activePlayer.setMediaItems(items, resetPosition)
        // prepare must follow setMediaItems so the player loads the new items.
        this.player!!.prepare()
        showExtControlView()
    }

    fun updateTrackingState() {
        if (player != null) {
            playWhenReady = player!!.playWhenReady
            windowIndex = player!!.currentWindowIndex
            // A negative content position is saved as 0.
            positionMs = Math.max(0L, player!!.contentPosition)
        }
    }

    fun releasePlayer() {
        if (player != null) {
            // The parameters and position are read from the live selector and player, so they must
            // be copied before release.
            if (trackSelector != null) {
                trackSelectorParameters = trackSelector!!.parameters
            }
            updateTrackingState()
            val player = player!!
            player.release()
            this.player = null
            // The selector is dropped with the player; the next initializePlayer builds both again
            // from the saved fields.
            mediaItems = emptyList()
            trackSelector = null
        }
    }

    /**
     * Clears the control views' links to this activity and player view, so they hold neither after
     * destroy or while a new intent is set up.
     */
    fun unbindViews() {
        val playExtControlView = findCachedViewById(R.id.playExtControlView) as PlayExtControlView?
        if (playExtControlView != null) {
            playExtControlView.activity = null
            playExtControlView.playerView = null
        }
        val playSpeedControlView = findCachedViewById(R.id.playSpeedControlView) as PlaySpeedControlView?
        playSpeedControlView?.playerView = null
    }

    fun showExtControlView() {
        val playExtControlView = findCachedViewById(R.id.playExtControlView) as PlayExtControlView?
        playExtControlView?.visibility = View.VISIBLE
    }

    fun showToast(id: Int) {
        // Shown on the application context, so the toast stays visible after the activity
        // finishes.
        val message = getString(id)
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    override fun onClick(view: View) {
    }

    companion object {
        const val ZERO_VALUE = 0

        // Saved instance state keys.
        private const val KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters"
        private const val KEY_WINDOW = "window"
        private const val KEY_POSITION = "position"
        private const val KEY_AUTO_PLAY = "auto_play"
    }
}
