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

import app.callbacks2.PaidEventHandler

import audio.PlaybackAudioAttributes

import collect.ArrayImmutableList

import com.all.social.video.downloader.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.exoplayer2.ui.PlayerView
import com.liulishuo.okdownload.OkDownloadProvider
import com.mbridge.msdk.video.signal.communication.b_2
import com.video.downloader.player.view.PlayExtControlView
import com.video.downloader.player.view.PlaySpeedControlView

import controls.VisibilityCallback

import datasource.BandwidthMeterImpl
import datasource.DataSourceFactory

import events.DispatchAction

import extractor.DefaultExtractors

import java.util.Random

import media.MediaItemBuilder

import playeranalytics.DefaultCollector

import playercore.Checks
import playercore.ExtendedPlayer
import playercore.FixedSupplier
import playercore.HolderSnapshot
import playercore.LibraryInfo
import playercore.ListTimeline
import playercore.PlaybackItem
import playercore.PlayerBuilder
import playercore.SourceHolder
import playercore.SourceListUpdate

import playerui.PlayerErrorMessageProvider
import playerui.PlayerEventListener

import playerutil.PlaybackLogger
import playerutil.PlayerLog
import playerutil.PlayerUtil

import runnables.IndexedRunnable

import source.BaseSource
import source.DefaultSourceFactory
import source.MediaSourceRef
import source.RandomShuffle

import tracks.SelectorParameters
import tracks.SelectorParametersBuilder
import tracks.TrackSelectorImpl

/** An activity that plays media using [ExoPlayer].  */
class PlayerActivity : AppCompatActivity(), View.OnClickListener, VisibilityCallback {
    @JvmField
    var playerView: PlayerView? = null
    @JvmField
    var player: ExtendedPlayer? = null
    @JvmField
    var mediaItems: List<PlaybackItem>? = null
    @JvmField
    var trackSelector: TrackSelectorImpl? = null
    @JvmField
    var trackSelectorParameters: SelectorParameters? = null
    @JvmField
    var playWhenReady = false
    @JvmField
    var windowIndex = 0
    @JvmField
    var positionMs: Long = 0
    @JvmField
    var mediaPath: String? = null
    @JvmField
    var mediaSourceHolder: MediaSourceRef? = null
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
            // Returning here leaves mediaPath null, so any later initializePlayer call only
            // finishes the activity again.
            return
        }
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
        playExtControlView.setPlayerView(playerView)
        playExtControlView.setActivity(this)
        val playSpeedControlView = findCachedViewById(R.id.playSpeedControlView) as PlaySpeedControlView
        playSpeedControlView.setPlayerView(playerView)
        // When the speed control is dismissed, the extra controls are shown again.
        playSpeedControlView.setOnDismissListener { this.showExtControlView() }
        val tvSpeed = findCachedViewById(R.id.tvSpeed) as TextView
        tvSpeed.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this, 7))
        if (bundle != null) {
            val parametersBundle = bundle.getParcelable<Bundle>(KEY_TRACK_SELECTOR_PARAMETERS)
            if (parametersBundle != null) {
                trackSelectorParameters = SelectorParameters.CREATOR.fromBundle(parametersBundle) as SelectorParameters
            }
            playWhenReady = bundle.getBoolean(KEY_AUTO_PLAY)
            windowIndex = bundle.getInt(KEY_WINDOW)
            positionMs = bundle.getLong(KEY_POSITION)
        } else {
            val builder: SelectorParametersBuilder =
                SelectorParametersBuilder(
                    /* context= */this
                )
            trackSelectorParameters = SelectorParameters(
                /* parameters= */builder
            )
            // Unset window and time mean no saved position, so initializePlayer starts from the
            // first window.
            playWhenReady = true
            windowIndex = C.INDEX_UNSET
            positionMs = C.TIME_UNSET
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The old player is released and the saved position cleared, so the next start begins
        // fresh.
        releasePlayer()
        unbindViews()
        playWhenReady = true
        windowIndex = C.INDEX_UNSET
        positionMs = C.TIME_UNSET
        setIntent(intent)
    }

    public override fun onStart() {
        super.onStart()
        // On API above 23 the player lives from onStart to onStop; at 23 and below it lives from
        // onResume to onPause.
        if (PlayerUtil.SDK_INT > 23) {
            initializePlayer()
            if (playerView != null) {
                val surfaceView: View? = playerView!!.f
                if (surfaceView is GLSurfaceView) {
                    surfaceView.onResume()
                }
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // On newer APIs onResume also initializes when onStart left no player.
        if (PlayerUtil.SDK_INT <= 23 || player == null) {
            initializePlayer()
            if (playerView != null) {
                val surfaceView: View? = playerView!!.f
                if (surfaceView is GLSurfaceView) {
                    surfaceView.onResume()
                }
            }
        }
    }

    public override fun onPause() {
        super.onPause()
        if (PlayerUtil.SDK_INT <= 23) {
            if (playerView != null) {
                val surfaceView: View? = playerView!!.f
                if (surfaceView is GLSurfaceView) {
                    surfaceView.onPause()
                }
            }
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (PlayerUtil.SDK_INT > 23) {
            if (playerView != null) {
                val surfaceView: View? = playerView!!.f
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
        if (trackSelector != null) {
            // The live selector parameters and position are read before saving, so the bundle
            // reflects current playback.
            trackSelectorParameters = trackSelector!!.parametersReference.get() as SelectorParameters?
        }
        updateTrackingState()
        // The parameters are written only when they produce a non-null bundle.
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
        // An empty result leaves the activity unchanged; only the first grant result is checked.
        if (grantResults.isEmpty()) {
            return
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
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
        // The extra controls follow the controller: shown when it becomes visible, gone otherwise.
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
        // A null entry triggers a new lookup, so a view that is missing is searched for on every
        // call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    // Internal methods
    fun initializePlayer() {
        // Without a path there is nothing to play, so the activity closes.
        if (mediaPath == null) {
            finish()
            return
        }
        var shuffledIndex = 0
        // An existing player is reused. Only the seek and the source-list replacement below run
        // again.
        if (player == null) {
            val intent: Intent = intent
            val uri: Uri = Uri.parse(
                /* uriString= */mediaPath
            )
            val itemBuilder = MediaItemBuilder(1)
            itemBuilder.uri = uri
            val mediaItem = itemBuilder.build()
            mediaItems = listOf(mediaItem)
            if (mediaItems!!.isEmpty()) {
                return
            }
            val providerContext: Context = OkDownloadProvider.b
            val downloadRequest = DataSourceFactory(providerContext)
            val factory = DefaultSourceFactory(downloadRequest, DefaultExtractors())
            //cache trackSelector
            trackSelector = TrackSelectorImpl( /* context= */this)
            val selector = trackSelector!!
            val parameters = trackSelectorParameters!!
            if (parameters is SelectorParameters) {
                selector.setParameters(parameters)
            }
            // The saved parameters are merged onto the selector's current ones, and the merged set
            // is applied.
            val parametersBuilder = SelectorParametersBuilder(selector.parametersReference.get() as SelectorParameters?)
            parametersBuilder.set(parameters)
            selector.setParameters(SelectorParameters(parametersBuilder))
            mediaSourceHolder = null
            val newPlayer = PlayerBuilder(
                /* context= */this
            )
            // Every setter is guarded by the not-yet-built check. The builder is marked built
            // before the player is constructed, so it cannot configure a second player.
            Checks.checkState(!newPlayer.buildCalled)
            // Seek back and seek forward both move by 10000 ms, that is 10 seconds.
            newPlayer.seekBackIncrementMs = 10000L
            Checks.checkState(!newPlayer.buildCalled)
            newPlayer.seekForwardIncrementMs = 10000L
            Checks.checkState(!newPlayer.buildCalled)
            newPlayer.mediaSourceFactorySupplier = FixedSupplier(factory, 1)
            val currentSelector = trackSelector!!
            Checks.checkState(!newPlayer.buildCalled)
            newPlayer.trackSelectorSupplier = FixedSupplier(currentSelector, 0)
            Checks.checkState(!newPlayer.buildCalled)
            newPlayer.buildCalled = true
            val createdPlayer = ExtendedPlayer(newPlayer)
            this.player = createdPlayer
            createdPlayer.addEventListener(PlayerEventListener(
                /* context= */this
            ))

            val eventLogger = PlaybackLogger(trackSelector)
            val loggingPlayer = this.player!!
            loggingPlayer.checkThread()
            val collector = loggingPlayer.impl.analyticsCollector as DefaultCollector
            collector.listeners.add(eventLogger)

            val attributesPlayer = this.player!!
            val attributes = PlaybackAudioAttributes.DEFAULT_ATTRIBUTES
            attributesPlayer.checkThread()
            val impl = attributesPlayer.impl
            impl.verifyApplicationThread()
            // After release nothing is applied. Renderer, stream-type and listener updates happen
            // only when the attributes actually change, but audio focus is always re-evaluated.
            if (!impl.released) {
                val unchanged = PlayerUtil.areEqual(impl.audioAttributes, attributes)
                val listeners = impl.listeners
                if (!unchanged) {
                    impl.audioAttributes = attributes
                    impl.sendRendererMessage(1, 3, attributes)
                    val streamType = PlayerUtil.streamTypeForUsage(1)
                    impl.streamVolumeManager.setStreamType(streamType)
                    listeners.queueEvent(20, PaidEventHandler(attributes, 17))
                }
                val focusManager = impl.audioFocusManager
                focusManager.setAudioAttributes(attributes)
                val implPlayWhenReady = impl.playWhenReady
                val focusState = focusManager.updateAudioFocus(impl.playbackState, implPlayWhenReady)
                impl.updatePlayWhenReady(
                    focusState,
                    if (implPlayWhenReady && focusState != 1) 2 else 1,
                    implPlayWhenReady
                )
                listeners.flushEvents()
            }
            this.player!!.playWhenReady = playWhenReady
            playerView!!.setPlayer(this.player)
        }
        // A start position exists only when a window was saved. Without one, playback starts at
        // the new timeline's first window with an unset time.
        val haveStartPosition = windowIndex != C.INDEX_UNSET
        if (haveStartPosition) {
            this.player!!.seekTo(windowIndex, positionMs)
        }
        val activePlayer = this.player!!
        val items = mediaItems!!
        val resetPosition = !haveStartPosition
        activePlayer.checkThread()
        val impl = activePlayer.impl
        impl.verifyApplicationThread()
        val mediaSources = ArrayList<Any?>()
        for (i in items.indices) {
            mediaSources.add(impl.mediaSourceFactory.createMediaSource(items[i]))
        }
        impl.verifyApplicationThread()
        // The current window and position are read before the list is replaced. They are only kept
        // when a saved start position exists; otherwise they are overwritten below.
        var startWindowIndex = impl.currentWindowIndexInternal()
        var startPosition = impl.currentPosition
        impl.pendingOperationAcks++
        val snapshots = impl.holderSnapshots
        // All existing snapshots are cleared before the new ones are added, so the list holds only
        // the sources built above.
        if (!snapshots.isEmpty()) {
            val size = snapshots.size
            for (i in size - 1 downTo 0) {
                snapshots.removeAt(i)
            }
            // Drop the removed entries from the shuffle order and shift the remaining ones down.
            val oldShuffle = impl.shuffleOrder
            val shuffled = oldShuffle.shuffled
            val newShuffled = IntArray(shuffled.size - size)
            var removedCount = 0
            while (shuffledIndex < shuffled.size) {
                var value = shuffled[shuffledIndex]
                if (value >= 0 && value < size) {
                    removedCount++
                } else {
                    val target = shuffledIndex - removedCount
                    if (value >= 0) {
                        value -= size
                    }
                    newShuffled[target] = value
                }
                shuffledIndex++
            }
            // The new generator is seeded from the old one, so the shuffle sequence still follows
            // from the old generator's state.
            val seed = oldShuffle.random.nextLong()
            val random = Random(seed)
            impl.shuffleOrder = RandomShuffle(newShuffled, random)
        }
        val holders = ArrayList<SourceHolder>()
        for (i in mediaSources.indices) {
            val source = mediaSources[i] as BaseSource
            val lazyPreparation = impl.useLazyPreparation
            val holder = SourceHolder(source, lazyPreparation)
            holders.add(holder)
            val uid = holder.uid
            val sourceTimeline = holder.mediaSource.timeline
            // Snapshot i corresponds to holder i.
            snapshots.add(i, HolderSnapshot(sourceTimeline, uid))
        }
        impl.shuffleOrder = impl.shuffleOrder.insertAll(holders.size)
        val shuffleOrder = impl.shuffleOrder
        val timeline = ListTimeline(snapshots, shuffleOrder)
        val timelineEmpty = timeline.isEmpty()
        val windowCount = timeline.windowCount
        if (!timelineEmpty && -1 >= windowCount) {
            throw IllegalSeekPositionException()
        }
        if (resetPosition) {
            startWindowIndex = timeline.firstWindowIndex(impl.shuffleModeEnabled)
            startPosition = C.TIME_UNSET
        }
        val maskedInfo = impl.maskTimeline(
            impl.playbackInfo,
            timeline,
            impl.positionForWindow(timeline, startWindowIndex, startPosition)
        )
        var state = maskedInfo.playbackState
        // When a start window is set and the masked state is not 1, the state becomes 2 if that
        // window lies inside a non-empty timeline, and 4 otherwise.
        if (startWindowIndex != -1 && state != 1) {
            state = if (!timeline.isEmpty() && startWindowIndex < windowCount) {
                2
            } else {
                4
            }
        }
        val newInfo = maskedInfo.copyWithPlaybackState(state)
        val startPositionUs = PlayerUtil.msToUs(startPosition)
        val currentShuffle = impl.shuffleOrder
        // The new source list is posted to the internal player's handler, while newInfo is
        // published right away without waiting for that message to be handled.
        impl.internalPlayer.handler
            .obtainMessage(17, SourceListUpdate(holders, currentShuffle, startWindowIndex, startPositionUs))
            .sendToTarget()
        impl.updatePlaybackInfo(
            newInfo,
            0,
            1,
            false,
            !impl.playbackInfo.periodId.periodUid.equals(newInfo.periodId.periodUid)
                    && !impl.playbackInfo.timeline.isEmpty(),
            4,
            impl.positionUsOf(newInfo),
            -1
        )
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

    /**
     * Selector parameters and playback position are captured first, because the player and
     * selector are nulled at the end of this method.
     */
    fun releasePlayer() {
        if (player != null) {
            if (trackSelector != null) {
                trackSelectorParameters = trackSelector!!.parametersReference.get() as SelectorParameters?
            }
            updateTrackingState()
            val player = player!!
            player.checkThread()
            val impl = player.impl
            val hash = Integer.toHexString(System.identityHashCode(impl))
            val deviceInfo = PlayerUtil.DEVICE_DEBUG_INFO
            // The module string is read under the LibraryInfo class lock.
            val registeredModules = synchronized(LibraryInfo::class.java) {
                LibraryInfo.registeredModulesString
            }
            Log.i(
                "ExoPlayerImpl",
                b_2.s(
                    b_2.i(registeredModules, b_2.i(deviceInfo, b_2.i(hash, 36))),
                    "Release ", hash, " [ExoPlayerLib/2.17.1] [", deviceInfo
                ).append("] [").append(registeredModules).append("]").toString()
            )
            impl.verifyApplicationThread()
            // The session AudioTrack is released here only below API 21.
            if (PlayerUtil.SDK_INT < 21) {
                val track: AudioTrack? = impl.sessionAudioTrack
                if (track != null) {
                    track.release()
                    impl.sessionAudioTrack = null
                }
            }
            impl.noisyManager.setEnabled(false)
            val volumeManager = impl.streamVolumeManager
            val receiver = volumeManager.receiver
            if (receiver != null) {
                // A failed unregister is only logged. The receiver is nulled either way, so it is
                // never unregistered twice.
                try {
                    volumeManager.context.unregisterReceiver(receiver)
                } catch (e: RuntimeException) {
                    PlayerLog.warn("StreamVolumeManager", "Error unregistering stream volume receiver", e)
                }
                volumeManager.receiver = null
            }
            impl.wakeLockManager.setStayAwake(false)
            impl.wifiLockManager.setStayAwake(false)
            val focusManager = impl.audioFocusManager
            focusManager.playerControl = null
            focusManager.abandonFocus()
            // The internal player is released before the listeners, so the event sent on a failed
            // release still goes out.
            if (!impl.internalPlayer.release()) {
                impl.listeners.sendEvent(10, DispatchAction(6))
            }
            impl.listeners.release()
            impl.playbackHandler.handler.removeCallbacksAndMessages(null)
            (impl.bandwidthMeter as BandwidthMeterImpl).eventDispatcher.removeListener(impl.analyticsCollector)
            val releasedInfo = impl.playbackInfo.copyWithPlaybackState(1)
            impl.playbackInfo = releasedInfo
            // After release, the buffered position equals the current position and the total
            // buffered duration is 0.
            val loadingInfo = releasedInfo.copyWithLoadingPeriodId(releasedInfo.periodId)
            impl.playbackInfo = loadingInfo
            loadingInfo.bufferedPositionUs = loadingInfo.positionUs
            impl.playbackInfo.totalBufferedDurationUs = 0L
            val collector = impl.analyticsCollector as DefaultCollector
            val collectorHandler = collector.eventHandler
            Checks.checkStateNotNull(collectorHandler)
            collectorHandler.handler.post(IndexedRunnable(collector, 24))
            impl.removeSurfaceCallbacks()
            val surface: Surface? = impl.ownedSurface
            if (surface != null) {
                surface.release()
                impl.ownedSurface = null
            }
            impl.currentCues = ArrayImmutableList.EMPTY
            // Marking the impl released makes the audio-attributes block in initializePlayer skip
            // it.
            impl.released = true
            // With the player null, the next initializePlayer builds a new player, items and
            // selector.
            this.player = null
            mediaItems = emptyList()
            trackSelector = null
        }
    }

    /**
     * Detaches this activity and the player view from the control views; it runs on destroy and on
     * a new intent.
     */
    fun unbindViews() {
        val playExtControlView = findCachedViewById(R.id.playExtControlView) as PlayExtControlView?
        if (playExtControlView != null) {
            playExtControlView.setActivity(null)
            playExtControlView.setPlayerView(null)
        }
        val playSpeedControlView = findCachedViewById(R.id.playSpeedControlView) as PlaySpeedControlView?
        playSpeedControlView?.setPlayerView(null)
    }

    fun showExtControlView() {
        val playExtControlView = findCachedViewById(R.id.playExtControlView) as PlayExtControlView?
        playExtControlView?.visibility = View.VISIBLE
    }

    fun showToast(id: Int) {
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
