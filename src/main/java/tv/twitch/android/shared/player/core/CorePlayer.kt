/*
 * Wraps a TrackingMediaPlayer built on the IVS Player behind the TwitchPlayer interface. It turns
 * the player's state, error and JSON metadata callbacks into TwitchPlayerListener calls,
 * PlayerEvent pushes and a PlaybackState stream. Callers attach a listener, attach a PlaybackView
 * that supplies the render surface, open a source, then call start. start either plays at once,
 * waits for a surface (playWhenSurfaceReady) or waits for the READY callback (startOnReady). State
 * such as currentState, bufferReason, requestedQuality and requestedOffset is shared between
 * caller-driven methods and player callbacks, so each callback reads what the last call left
 * behind. After teardownTwitchPlayer most methods return early until attachListener creates a new
 * player.
 */
package tv.twitch.android.shared.player.core

import android.content.Context
import android.net.Uri
import android.view.Surface
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.ProtectionSystem
import com.amazonaws.ivs.player.Quality
import io.reactivex.Flowable
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.crashreporter.QaErrorActivity
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.BufferReason
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.PlayerMetadataModel
import tv.twitch.android.network.retrofit.UserAgentHolder
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.CorePlayerAdaptiveAutoQualityExperiment
import tv.twitch.android.provider.experiments.helpers.CorePlayerSynchronizedReleaseExperiment
import tv.twitch.android.provider.experiments.helpers.ParseAdPlayerEventExperiment
import tv.twitch.android.shared.analytics.AppResource
import tv.twitch.android.shared.player.AutoQualityPreferences
import tv.twitch.android.shared.player.HlsMetadataTracker
import tv.twitch.android.shared.player.PlayerInteractionTracker
import tv.twitch.android.shared.player.R
import tv.twitch.android.shared.player.models.PlayerQualitySet
import tv.twitch.android.shared.player.parsers.PlayerMetadataParser
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * Wrapper for the core Twitch player.
 */
class CorePlayer private constructor(
    private val context: Context,
    private val corePlayerInteractionTracker: CorePlayerInteractionTracker,
    private val playerMetadataParser: PlayerMetadataParser,
    private val parseAdPlayerEventExperiment: ParseAdPlayerEventExperiment,
    private val hslMetadataTracker: HlsMetadataTracker,
    private val autoQualityPreferences: AutoQualityPreferences,
    private val experimentHelper: ExperimentHelper,
    private val corePlayerSynchronizedReleaseExperiment: CorePlayerSynchronizedReleaseExperiment,
    private val corePlayerAdaptiveAutoQualityExperiment: CorePlayerAdaptiveAutoQualityExperiment,
) : TwitchPlayer {

    companion object {
        /**
         * Builds the interaction tracker first and hands it to corePlayerLibrary.load, so loading
         * happens before the constructor's init block creates the player with that same tracker.
         */
        fun create(
            context: Context,
            corePlayerLibrary: CorePlayerLibrary,
            playerMetadataParser: PlayerMetadataParser,
            parseAdPlayerEventExperiment: ParseAdPlayerEventExperiment,
            hlsMetadataTracker: HlsMetadataTracker,
            autoQualityPreferences: AutoQualityPreferences,
            playerInteractionTracker: PlayerInteractionTracker,
            experimentHelper: ExperimentHelper,
            corePlayerSynchronizedReleaseExperiment: CorePlayerSynchronizedReleaseExperiment,
            corePlayerAdaptiveAutoQualityExperiment: CorePlayerAdaptiveAutoQualityExperiment,
        ): CorePlayer {
            val corePlayerInteractionTracker = CorePlayerInteractionTracker(playerInteractionTracker)

            corePlayerLibrary.load(corePlayerInteractionTracker)

            return CorePlayer(
                context,
                corePlayerInteractionTracker,
                playerMetadataParser,
                parseAdPlayerEventExperiment,
                hlsMetadataTracker,
                autoQualityPreferences,
                experimentHelper,
                corePlayerSynchronizedReleaseExperiment,
                corePlayerAdaptiveAutoQualityExperiment,
            )
        }
    }

    private var twitchPlayerListener: TwitchPlayerListener? = null
    /**
     * Quality name still waiting to be applied; setQuality clears it to null once a matching
     * quality or "auto" is applied, and start and the READY callback apply it again until then.
     */
    private var requestedQuality: String? = null
    /**
     * Seek position held while seeking is not yet possible; it is applied and reset to 0 on
     * PLAYING, and getCurrentPosition reports it as a lower bound meanwhile.
     */
    private var requestedOffset: Int = 0
    /**
     * uri and urlOrManifest only record what was opened; start and setRenderSurfaceAndMaybePlay
     * treat both being null as "nothing to play".
     */
    private var uri: Uri? = null
    private var urlOrManifest: String? = null
    private var player: TrackingMediaPlayer? = null
    /**
     * Count of Decode and Render errors since the last resetState; from the second one on, a
     * fallback player is requested.
     */
    private var errorCount: Int = 0
    /**
     * Together with audioOnlyMode, lets start go ahead when a view exists but its surface is not
     * yet available.
     */
    private var shouldLoadInBackground: Boolean = false
    /**
     * Set when start() has to wait for a surface, and consumed by setRenderSurfaceAndMaybePlay
     * (dropped by stop).
     */
    private var playWhenSurfaceReady: Boolean = false
    private var audioOnlyMode: Boolean = false
    /**
     * Set by start() before the player is READY, and consumed by the READY callback (dropped by
     * stop).
     */
    private var startOnReady: Boolean = false
    private var playbackView: PlaybackView? = null
    /**
     * Last value read from ID3 TXXX metadata; a value that does not parse as a float stores null.
     */
    private var streamLoudness: Float? = null

    /**
     * Starts at IDLE and receives every value written to currentState.
     */
    private val playbackStateObserver = StateObserver(TwitchPlayer.PlaybackState.IDLE)
    private val playerEventDispatcher = EventDispatcher<PlayerEvent>()
    override fun playbackStateObserver(): Flowable<TwitchPlayer.PlaybackState> = playbackStateObserver.stateObserver()

    override fun playerEventObserver(): Flowable<PlayerEvent> = playerEventDispatcher.eventObserver()

    /**
     * All state changes go through this setter, so each assignment is also pushed to
     * playbackStateObserver subscribers.
     */
    private var currentState = TwitchPlayer.PlaybackState.IDLE
        set(value) {
            field = value
            playbackStateObserver.pushState(value)
        }

    /**
     * Tag for the next buffering start and end events: FIRST_LOAD until the first PLAYING, then
     * BUFFER_EMPTY, with SEEK, REPLAY and QUALITY_CHANGE set by seekTo, ENDED and a quality-only
     * open.
     */
    private var bufferReason = BufferReason.FIRST_LOAD

    private var isMuted: Boolean = false
    /**
     * Level restored by unmuteAudio; while muted, setAudioLevel writes here instead of to the
     * player.
     */
    private var lastAudioLevel: Float = 1.0f
        set(value) {
            field = value
        }

    /**
     * Updates the reported level and the player volume together; muteAudio passes 0 and open
     * passes 0 or 1.
     */
    private fun setAudioLevelInternal(internalAudioLevel: Float) {
        _audioLevel = internalAudioLevel
        player?.setVolume(internalAudioLevel)
    }

    /**
     * Reads _audioLevel, which is 0 while muted, not the level that unmute will restore.
     */
    val audioLevel: Float
        get() = _audioLevel

    private var _audioLevel: Float = 1.0f

    /**
     * Filled by onVideoSizeChanged and reset to 0 by resetState.
     */
    private var videoHeight: Int = 0
    private var videoWidth: Int = 0

    /**
     * Creates and configures a new TrackingMediaPlayer: debug logging only in debug builds, the
     * user agent only when one is known, and DRM enabled for the LAZY_DRM default control group.
     * It then registers playerListener so every callback below reaches this wrapper.
     */
    private fun initPlayer() {
        player = TrackingMediaPlayer(
            context,
            corePlayerInteractionTracker = corePlayerInteractionTracker,
            corePlayerAdaptiveAutoQualityExperiment = corePlayerAdaptiveAutoQualityExperiment,
            experimentHelper = experimentHelper,
        ).apply {
            if (BuildConfigUtil.isDebugConfigEnabled()) {
                setLogLevel(Player.LogLevel.DEBUG)
            }
            val userAgent = UserAgentHolder.userAgent
            if (userAgent != null) {
                setUserAgent(userAgent)
            }
            if (experimentHelper.isInDefaultControlGroup(Experiment.LAZY_DRM)) {
                setDrmEnabled(true)
            }
            addListener(playerListener)
        }

        // This pushes the current level onto the new player, which is 0 while muted.
        player?.setVolume(_audioLevel) // making sure audio level is applied
    }

    /**
     * Recreates the player if teardownTwitchPlayer released it, then replaces the listener and
     * resets state. The IDLE reset is therefore pushed to state subscribers on every attach.
     */
    override fun attachListener(listener: TwitchPlayerListener) {
        if (player == null) {
            initPlayer()
        }
        this.twitchPlayerListener = listener
        resetState()
    }

    /**
     * Keeps the player instance and the listener, so the same wrapper can open a new source
     * afterwards.
     */
    override fun resetPlayer() {
        stop()
        detachPlaybackView()
    }

    /**
     * The listener is removed before the release call, and player becomes null, which makes most
     * public methods no-ops until attachListener runs. twitchPlayerListener is left in place.
     */
    override fun teardownTwitchPlayer() {
        player?.removeListener(playerListener)
        player?.doRelease(corePlayerSynchronizedReleaseExperiment)
        player = null

        playbackView?.setListener(null)
        playbackView = null
    }

    /**
     * Clears only per-stream tracking; requestedQuality, requestedOffset, the pending-start flags
     * and the opened source are left untouched.
     */
    private fun resetState() {
        videoWidth = 0
        videoHeight = 0
        bufferReason = BufferReason.FIRST_LOAD
        currentState = TwitchPlayer.PlaybackState.IDLE
        errorCount = 0
    }

    /**
     * The previous view's listener is unset so its surface events no longer reach this player. A
     * surface the new view already has is applied at once, which also resumes a start that was
     * waiting for a surface.
     */
    override fun attachPlaybackView(playbackView: PlaybackView) {
        this.playbackView?.setListener(null)
        this.playbackView = playbackView
        playbackView.setListener(surfaceTextureListener)
        playbackView.getSurface()?.let { setRenderSurfaceAndMaybePlay(it) }
    }

    /**
     * Clears the player's surface before dropping the view, so the player is not left holding the
     * view's surface.
     */
    override fun detachPlaybackView() {
        player?.setSurface(null)
        playbackView?.setListener(null)
        playbackView = null
    }

    private val surfaceTextureListener = object : PlaybackView.SurfaceListener {
        override fun onSizeChanged() {
            // Only tracked and logged; the player surface is not touched on resize.
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.SurfaceSizeChanged)
            Logger.d("Surface size changed!")
        }

        override fun onCreated(surface: Surface) {
            // Applies the surface and may run a start that was waiting for it.
            setRenderSurfaceAndMaybePlay(surface)
            corePlayerInteractionTracker.onResourceCreated(AppResource.Surface)
        }

        override fun onDestroyed() {
            // Only the player's reference to the surface is cleared; the view stays attached, so a
            // later onCreated can restore rendering.
            player?.setSurface(null)
            corePlayerInteractionTracker.onResourceReleased(AppResource.Surface)
        }
    }

    /**
     * Does nothing without a player. The pending start re-enters start, which checks
     * shouldWaitForSurfaceReady again; if the view is still unavailable, the flag is simply set
     * again.
     */
    private fun setRenderSurfaceAndMaybePlay(surface: Surface?) {
        val player = player ?: return
        player.setSurface(surface)
        // A pending start is consumed only when a manifest string or a uri has been opened.
        if (playWhenSurfaceReady && (urlOrManifest != null || uri != null)) {
            playWhenSurfaceReady = false
            start()
        }
    }

    /**
     * Reads as "no view, or (view unavailable and not audio-only and not loading in background)".
     * With no view the answer is always true, even in audio-only mode. With a view whose surface
     * is unavailable and audioOnlyMode set, it is false, so playback starts without a surface.
     */
    private fun shouldWaitForSurfaceReady(): Boolean {
        val playbackView = playbackView
        return playbackView == null || !playbackView.isAvailable() && !audioOnlyMode && !shouldLoadInBackground
    }

    private val playerListener = object : Player.Listener() {
        override fun onAnalyticsEvent(eventName: String, eventProperties: String) {
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.ListenerCallback.Analytics)
            twitchPlayerListener?.onAnalyticsEvent(eventName, eventProperties)
            playerEventDispatcher.pushEvent(PlayerEvent.AnalyticsEvent(eventName, eventProperties))
        }

        override fun onDurationChanged(duration: Long) {
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.ListenerCallback.DurationChanged)
        }

        override fun onSeekCompleted(position: Long) {
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.ListenerCallback.SeekCompleted)
        }

        // Maps IVS states onto PlaybackState and fires the matching listener calls and events,
        // using bufferReason to label buffering.
        override fun onStateChanged(state: Player.State) {
            Logger.d("CORE STATE: $state")
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.StateChanged, state.name)
            when (state) {
                Player.State.BUFFERING -> {
                    // Every BUFFERING, including rebuffering during playback, moves the state to
                    // PREPARING.
                    currentState = TwitchPlayer.PlaybackState.PREPARING
                    twitchPlayerListener?.onBufferingStarted(bufferReason)
                    playerEventDispatcher.pushEvent(PlayerEvent.Buffering.Started(bufferReason))
                }
                // READY plays only when start asked for it earlier; currentState stays as it was
                // until PLAYING arrives. Otherwise the stream is treated as loaded but paused.
                Player.State.READY -> {
                    twitchPlayerListener?.onPlayerReady()
                    playerEventDispatcher.pushEvent(PlayerEvent.PlayerReady)
                    if (startOnReady) {
                        startOnReady = false
                        // A null player here returns from the whole callback, leaving startOnReady
                        // already cleared.
                        val player = player ?: return
                        // Applies a quality requested before the quality list was known, now that
                        // the stream is ready.
                        requestedQuality?.let { setQuality(it, false) }
                        player.play()
                    } else {
                        currentState = TwitchPlayer.PlaybackState.PAUSED
                    }
                }
                Player.State.PLAYING -> {
                    currentState = TwitchPlayer.PlaybackState.PLAYING
                    // onFirstPlay fires only while bufferReason is still FIRST_LOAD. The reset to
                    // BUFFER_EMPTY below means a later stall is reported as a buffer underrun, not
                    // a first load.
                    if (bufferReason == BufferReason.FIRST_LOAD) {
                        twitchPlayerListener?.onFirstPlay()
                        playerEventDispatcher.pushEvent(PlayerEvent.FirstPlay)
                    }

                    twitchPlayerListener?.onBufferingCompleted(bufferReason)
                    playerEventDispatcher.pushEvent(PlayerEvent.Buffering.Ended(bufferReason))

                    twitchPlayerListener?.onPlaybackStarted()

                    bufferReason = BufferReason.BUFFER_EMPTY
                    // Applies a seek deferred from PREPARING or IDLE. If the duration is not
                    // positive, seekTo stores the offset again and the next line clears it to 0.
                    if (requestedOffset > 0) {
                        seekTo(requestedOffset)
                        requestedOffset = 0
                    }
                }
                Player.State.ENDED -> {
                    // Repeated ENDED callbacks are ignored, so onFinished fires once per
                    // completion. REPLAY labels the buffering caused by a following start.
                    if (currentState != TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE) {
                        bufferReason = BufferReason.REPLAY
                        currentState = TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE
                        twitchPlayerListener?.onFinished()
                    }
                }
                Player.State.IDLE -> {
                    // IDLE from the player counts as paused, and the next buffering is labelled as
                    // a first load again.
                    bufferReason = BufferReason.FIRST_LOAD
                    currentState = TwitchPlayer.PlaybackState.PAUSED
                    twitchPlayerListener?.onPaused()
                }
            }
        }

        // Master playlist failures become a network PlayerException carrying the player's code.
        // Every other source is reported as a video error.
        override fun onError(playerException: com.amazonaws.ivs.player.PlayerException) {
            Logger.e("CORE ERROR: ${playerException.localizedMessage}")
            corePlayerInteractionTracker.onPlayerError(playerException)
            val source = playerException.source
            if (source == "MasterPlaylist") {
                val exception = PlayerException.Network(playerException, playerException.code)
                twitchPlayerListener?.onPlaylistError(exception)
                playerEventDispatcher.pushEvent(PlayerEvent.Error.Playlist(exception))
            } else {
                twitchPlayerListener?.onVideoError(playerException)
                playerEventDispatcher.pushEvent(PlayerEvent.Error.Video(playerException))
                // Only Decode and Render errors count. For example, the first Decode error only
                // reports; the second and every later one (until resetState) also requests the
                // fallback player.
                if (source == "Decode" || source == "Render") {
                    errorCount++
                    if (errorCount >= 2) {
                        twitchPlayerListener?.onShouldUseFallbackPlayer()
                        playerEventDispatcher.pushEvent(PlayerEvent.FallbackPlayerRequested)
                    }
                }
            }
        }

        override fun onRebuffering() {
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.ListenerCallback.ReBuffering)
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.ListenerCallback.VideoSizeChanged)

            videoHeight = height
            videoWidth = width
            twitchPlayerListener?.onSizeChanged()
            playerEventDispatcher.pushEvent(PlayerEvent.VideoSizeChanged(width, height))
        }

        override fun onQualityChanged(quality: Quality) {
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.ListenerCallback.QualityChanged)
        }

        // Only "text/json" payloads are handled. Decoding reads the buffer as UTF-8. One payload
        // is offered to all four parsers in turn, each picking out its own keys. If the payload is
        // not valid JSON, it is logged non-fatally and no parser runs.
        override fun onMetadata(type: String, data: ByteBuffer) {
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.ListenerCallback.Metadata)
            if ("text/json" == type) {
                val metadata = StandardCharsets.UTF_8.decode(data).toString()
                Logger.d("CORE METADATA: $type $metadata")
                try {
                    JSONObject(metadata).let { jsonObject ->
                        this@CorePlayer.parseId3(jsonObject)
                        this@CorePlayer.parseReassignment(jsonObject)
                        this@CorePlayer.parseAdMetadata(jsonObject)
                        this@CorePlayer.parseCaptions(jsonObject)
                    }
                } catch (exception: JSONException) {
                    CrashReporterUtil.logNonFatalException(
                        exception,
                        R.string.core_player_metadata_parse_error
                    )
                }
            }
        }

        override fun onCue(cue: Cue) {
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.ListenerCallback.Cue)
        }

        override fun onNetworkUnavailable() {
            corePlayerInteractionTracker.trackInteraction(CorePlayerInteraction.ListenerCallback.NetworkUnavailable)
        }
    }

    /**
     * Runs after all property initializers, so playerListener and _audioLevel already exist when
     * initPlayer uses them.
     */
    init {
        initPlayer()
    }

    /**
     * AD and MP4 sources are both loaded as MP4; only HLS uses the mpegURL type.
     */
    private fun getSourceMediaType(urlSourceType: TwitchPlayer.UrlSourceType): String = when (urlSourceType) {
        TwitchPlayer.UrlSourceType.MP4 -> "video/mp4"
        TwitchPlayer.UrlSourceType.HLS -> "application/x-mpegURL"
        TwitchPlayer.UrlSourceType.AD -> "video/mp4"
    }

    /**
     * Opening resets the restore level to 1 and the volume to 1, or 0 while muted, so a level set
     * for the previous source is not carried over. The 4,000,000 cap goes through
     * setAutoMaxBitrate, which applies the same limit.
     */
    override fun open(url: Uri, urlSourceType: TwitchPlayer.UrlSourceType) {
        Logger.d("CORE OPEN: $url")
        val player = player ?: return
        uri = url
        lastAudioLevel = 1f
        setAudioLevelInternal(if (isMuted) 0f else 1f)
        player.load(url, getSourceMediaType(urlSourceType))
        if (autoQualityPreferences.shouldDowngradeVideoAutoQuality()) {
            setAutoMaxBitrate(4_000_000)
        }
    }

    /**
     * The manifest string is passed to load after Uri.parse. It is also stored so
     * shouldOnlyUpdateQuality can compare the next manifest against it.
     */
    override fun open(manifest: String, urlSourceType: TwitchPlayer.UrlSourceType) {
        Logger.d("CORE OPEN: $manifest")
        val player = player ?: return
        urlOrManifest = manifest
        lastAudioLevel = 1f
        setAudioLevelInternal(if (isMuted) 0f else 1f)
        val uri = Uri.parse(urlOrManifest)
        player.load(uri, getSourceMediaType(urlSourceType))
        if (autoQualityPreferences.shouldDowngradeVideoAutoQuality()) {
            setAutoMaxBitrate(4_000_000)
        }
    }

    /**
     * If the same manifest is already playing, only the quality changes and the next buffering is
     * labelled QUALITY_CHANGE. Otherwise the quality is recorded first; when no matching quality
     * is found yet, it stays in requestedQuality and is applied on READY. Always returns true.
     */
    override fun open(
        hlsManifest: ManifestModel,
        urlSourceType: TwitchPlayer.UrlSourceType,
        quality: String?
    ): Boolean {
        val manifestString = hlsManifest.rawManifestString

        if (shouldOnlyUpdateQuality(manifestString)) {
            setQuality(quality, false)
            bufferReason = BufferReason.QUALITY_CHANGE
        } else {
            setQuality(quality, false)
            open(hlsManifest.rawManifestString, urlSourceType)
        }

        return true
    }

    /**
     * Compares the raw manifest text with the last string passed to open(String); a Uri-opened
     * source never matches.
     */
    private fun shouldOnlyUpdateQuality(manifest: String?): Boolean = currentState == TwitchPlayer.PlaybackState.PLAYING && manifest == urlOrManifest

    /**
     * Nothing happens without a player or an opened source. A completed stream first seeks to 0.
     * Then the request waits for a surface, plays at once if PAUSED, or otherwise waits for READY.
     * Example: after ENDED with a surface ready, seekTo(0) runs, the state is still
     * PLAYBACK_COMPLETE, and so startOnReady is set instead of calling play.
     */
    override fun start() {
        val player = player ?: return
        if (urlOrManifest == null && uri == null) {
            return
        }
        if (currentState == TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE) {
            seekTo(0)
        }
        if (shouldWaitForSurfaceReady()) {
            playWhenSurfaceReady = true
        } else if (currentState == TwitchPlayer.PlaybackState.PAUSED) {
            requestedQuality?.let { setQuality(it, false) }
            player.play()
        } else {
            startOnReady = true
        }
    }

    /**
     * STOPPED is set before pause so later state callbacks see a stopped player. pause errors are
     * logged and tracked, not thrown, and onStopped fires regardless.
     */
    override fun stop() {
        val player = player ?: return
        try {
            currentState = TwitchPlayer.PlaybackState.STOPPED
            // A start still waiting for the surface or for READY must not play the stopped stream.
            playWhenSurfaceReady = false
            startOnReady = false
            player.pause()
        } catch (playerException: com.amazonaws.ivs.player.PlayerException) {
            Logger.e("CORE", playerException)
            corePlayerInteractionTracker.onPlayerError(playerException)
        }
        twitchPlayerListener?.onStopped()
    }

    /**
     * Skipped when already PAUSED. The state is set before calling pause, so it reads PAUSED even
     * if pause throws.
     */
    override fun pause() {
        val player = player ?: return
        if (currentState != TwitchPlayer.PlaybackState.PAUSED) {
            try {
                currentState = TwitchPlayer.PlaybackState.PAUSED
                player.pause()
            } catch (playerException: com.amazonaws.ivs.player.PlayerException) {
                Logger.e("CORE", playerException)
                corePlayerInteractionTracker.onPlayerError(playerException)
            }
        }
    }

    /**
     * -1 means there is no player.
     */
    override fun getDuration(): Int = player?.getDuration()?.toInt() ?: -1

    /**
     * A pending seek is reported as the position. Example: requestedOffset 30000 with player
     * position 0 returns 30000.
     */
    override fun getCurrentPosition(): Int = max(
        player?.getPosition()?.toInt()
            ?: 0,
        requestedOffset
    )

    /**
     * Seeks only in PLAYING, PAUSED or PLAYBACK_COMPLETE and only when the duration is positive;
     * otherwise the offset is held for the next PLAYING. STOPPED and ERROR drop the request.
     */
    override fun seekTo(offset: Int) {
        val player = player ?: return
        when (currentState) {
            TwitchPlayer.PlaybackState.PLAYING, TwitchPlayer.PlaybackState.PAUSED, TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE -> {
                if (player.getDuration() > 0) {
                    bufferReason = BufferReason.SEEK
                    player.seekTo(
                        when {
                            // Clamps into the stream. Example: with duration 60000, offset 70000
                            // seeks to 59999, and offset -5 seeks to 0.
                            offset >= 0 -> when {
                                offset >= player.getDuration() ->
                                    player.getDuration() - 1 // Don't seek past actual video length
                                else -> offset.toLong()
                            }
                            else -> 0L
                        }
                    )
                } else {
                    requestedOffset = offset
                }
            }
            TwitchPlayer.PlaybackState.PREPARING, TwitchPlayer.PlaybackState.IDLE -> {
                requestedOffset = offset
            }
            TwitchPlayer.PlaybackState.STOPPED, TwitchPlayer.PlaybackState.ERROR -> {}
        }
    }

    override fun getState(): TwitchPlayer.PlaybackState = currentState

    /**
     * The level is saved only on the first mute, so a second mute does not overwrite the restore
     * level with 0.
     */
    override fun muteAudio() {
        if (!isMuted) {
            isMuted = true
            lastAudioLevel = _audioLevel
        }
        setAudioLevelInternal(0f)
    }

    /**
     * The flag is cleared first so setAudioLevel applies the saved level instead of storing it
     * again.
     */
    override fun unmuteAudio() {
        isMuted = false
        setAudioLevel(lastAudioLevel)
    }

    override fun setAudioOnlyMode(enabled: Boolean) {
        audioOnlyMode = enabled
    }

    /**
     * While muted, the new level is kept only for unmuteAudio and the volume stays at 0.
     */
    override fun setAudioLevel(audioLevel: Float) {
        if (isMuted) {
            lastAudioLevel = audioLevel
            return
        }
        this._audioLevel = audioLevel
        player?.setVolume(audioLevel)
    }

    /**
     * A null quality, or no player, leaves everything unchanged. In ERROR, PLAYBACK_COMPLETE or
     * STOPPED the name is only stored. "auto" turns on auto mode. Any other name is matched
     * case-insensitively against the player's list, and only the first match is applied. With no
     * match the name stays pending for start or READY.
     */
    override fun setQuality(quality: String?, adaptive: Boolean) {
        val player = player ?: return
        quality ?: return
        requestedQuality = quality

        if (currentState == TwitchPlayer.PlaybackState.ERROR ||
            currentState == TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE ||
            currentState == TwitchPlayer.PlaybackState.STOPPED
        ) {
            // Do nothing... current quality will be set upon leaving these states.
        } else if ("auto" == quality) {
            player.setIsAutoQualityMode(true)
            requestedQuality = null
        } else {
            val qualities = player.getQualities()
            for (qualityModel in qualities) {
                if (requestedQuality.equals(qualityModel.name, ignoreCase = true)) {
                    player.setIsAutoQualityMode(false)
                    // adaptive selects setQualityAdaptive instead of the direct setQuality switch
                    // on the player.
                    if (adaptive) {
                        player.setQualityAdaptive(qualityModel)
                    } else {
                        player.setQuality(qualityModel)
                    }
                    requestedQuality = null
                    break
                }
            }
        }
    }

    override fun setPlaybackRate(rate: Float) {
        player?.setPlaybackRate(rate)
    }

    override fun setInitialBufferDuration(bufferDurationMs: Long) {
        player?.setInitialBufferDuration(bufferDurationMs)
    }

    /**
     * Only read by shouldWaitForSurfaceReady.
     */
    override fun setShouldLoadInBackground(shouldLoadInBackground: Boolean) {
        this.shouldLoadInBackground = shouldLoadInBackground
    }

    override fun setDrmEnabled(enabled: Boolean) {
        player?.setDrmEnabled(enabled)
    }

    override fun getVideoHeight(): Int = videoHeight

    override fun getVideoWidth(): Int = videoWidth

    override fun getPlayerImplementation(): PlayerImplementation = PlayerImplementation.Core

    /**
     * Routes ad metadata by the CLASS value; a missing or unknown CLASS does nothing. Each handled
     * class notifies the listener and then the dispatcher with equal events. A JSONException, for
     * example a missing X-NET-LIVE-VIDEO-METADATA-TYPE key, is logged, and in debug builds a QA
     * error screen is also opened.
     */
    private fun parseAdMetadata(jsonObject: JSONObject) {
        try {
            val clazz = if (jsonObject.has("CLASS")) jsonObject.getString("CLASS") else null
            when (clazz) {
                "twitch-ad-quartile" -> {
                    val quartileEvent = playerMetadataParser.parseQuartileData(jsonObject)
                    twitchPlayerListener?.onMetadataEvent(
                        PlayerEvent.Metadata.Ads.OnSurestreamAdQuartile(
                            quartileEvent
                        )
                    )
                    playerEventDispatcher.pushEvent(
                        PlayerEvent.Metadata.Ads.OnSurestreamAdQuartile(
                            quartileEvent
                        )
                    )
                }
                "twitch-stitched-ad" -> {
                    val metadata = playerMetadataParser.parseAdMetadata(jsonObject)
                    Logger.d(LogTag.ADS_INFO, "parsing SureStream ad: $metadata")
                    // SureStream ad groups are also reported to the HLS metadata tracker before
                    // listeners hear of them.
                    hslMetadataTracker.onSureStreamGroupCreated(metadata)
                    twitchPlayerListener?.onMetadataEvent(
                        PlayerEvent.Metadata.Ads.OnSurestreamAdStarted(
                            metadata
                        )
                    )
                    playerEventDispatcher.pushEvent(
                        PlayerEvent.Metadata.Ads.OnSurestreamAdStarted(
                            metadata
                        )
                    )
                }
                "twitch-stream-source" -> {
                    if (jsonObject.has("X-TV-TWITCH-STREAM-SOURCE")) {
                        val streamSource = jsonObject.getString("X-TV-TWITCH-STREAM-SOURCE")
                        // Only the "live" source value ends a SureStream ad; other values are
                        // ignored.
                        if (streamSource == "live") {
                            twitchPlayerListener
                                ?.onMetadataEvent(PlayerEvent.Metadata.Ads.OnSurestreamAdEnded)
                            playerEventDispatcher.pushEvent(
                                PlayerEvent.Metadata.Ads.OnSurestreamAdEnded
                            )
                        }
                    }
                }
                "twitch-maf-ad" -> {
                    // MAF and client ad events are parsed only when their experiment flags allow
                    // it.
                    if (parseAdPlayerEventExperiment.shouldParseMAFAdEvent()) {
                        val metadata = playerMetadataParser.parseMultiAdFormatMetadata(jsonObject)
                        Logger.d(LogTag.ADS_INFO, "parsing MAF event: $metadata")
                        hslMetadataTracker.onMafGroupCreated(metadata)
                        twitchPlayerListener?.onMetadataEvent(
                            PlayerEvent.Metadata.Ads.OnMultiformatAdRequested(
                                metadata
                            )
                        )
                        playerEventDispatcher.pushEvent(
                            PlayerEvent.Metadata.Ads.OnMultiformatAdRequested(
                                metadata
                            )
                        )
                    }
                }
                "twitch-client-ad" -> {
                    if (parseAdPlayerEventExperiment.shouldParseClientAdEvent()) {
                        val clientAdEvent =
                            playerMetadataParser.parseClientMidrollRequest(jsonObject)
                        Logger.d(LogTag.ADS_INFO, "parsing client ad event: $clientAdEvent")
                        twitchPlayerListener?.onMetadataEvent(
                            PlayerEvent.Metadata.Ads.OnHlsMidrollRequested(clientAdEvent)
                        )
                        playerEventDispatcher.pushEvent(
                            PlayerEvent.Metadata.Ads.OnHlsMidrollRequested(clientAdEvent)
                        )
                    }
                }
                "live-video-net-metadata" -> {
                    val videoMetadataType =
                        jsonObject.getString("X-NET-LIVE-VIDEO-METADATA-TYPE")
                    // Only "pbyp-preflight" messages are forwarded; other metadata types are
                    // ignored.
                    if (videoMetadataType == "pbyp-preflight") {
                        val pbypPreflightMessage =
                            playerMetadataParser.parsePbypPreflightMessage(jsonObject)
                        twitchPlayerListener?.onMetadataEvent(
                            PlayerEvent.Metadata.Ads.OnPbypPreflightMessage(pbypPreflightMessage)
                        )
                        playerEventDispatcher.pushEvent(
                            PlayerEvent.Metadata.Ads.OnPbypPreflightMessage(
                                pbypPreflightMessage
                            )
                        )
                    }
                }
            }
        } catch (exception: JSONException) {
            CrashReporterUtil.logNonFatalException(exception, R.string.core_player_metadata_parse_error)
            if (BuildConfigUtil.isDebugConfigEnabled()) {
                QaErrorActivity.start(
                    ApplicationContext.instance.context,
                    exception,
                    "Error parsing core player surestream metadata"
                )
            }
        }
    }

    /**
     * A caption event fires only when both the "caption" object and its "text" key are present.
     */
    private fun parseCaptions(root: JSONObject?) {
        root ?: return
        try {
            if (root.has("caption")) {
                val captionObj = root.getJSONObject("caption")
                if (captionObj.has("text")) {
                    val closedCaption = captionObj.getString("text")
                    twitchPlayerListener?.onCCReceived(closedCaption)
                    playerEventDispatcher.pushEvent(PlayerEvent.ClosedCaptionsReceived(closedCaption))
                }
            }
        } catch (exception: JSONException) {
            CrashReporterUtil.logNonFatalException(
                exception,
                R.string.core_player_metadata_parse_error
            )
            if (BuildConfigUtil.isDebugConfigEnabled()) {
                QaErrorActivity.start(
                    ApplicationContext.instance.context,
                    exception,
                    "Error parsing core player caption data"
                )
            }
        }
    }

    private fun parseReassignment(root: JSONObject) {
        // A null result from the parser means the payload carries no reassignment, and nothing is
        // dispatched.
        val eventPayload = MetadataHelperParser.parseReassignment(root) ?: return

        twitchPlayerListener?.onReassignment(eventPayload)
        playerEventDispatcher.pushEvent(PlayerEvent.Reassignment(eventPayload))
    }

    /**
     * Collects every TXXX frame of the "ID3" array into one PlayerMetadataModel. Non-object
     * entries, other frame ids, empty JSON objects and frames that fail to parse are skipped. One
     * PlayerMetadata event is emitted whenever the array exists, even if no frame contributed.
     */
    private fun parseId3(root: JSONObject) {
        val id3Array = root.optJSONArray("ID3") ?: return
        val metadata = PlayerMetadataModel()
        try {
            for (i in 0 until id3Array.length()) {
                val id3Object = id3Array.optJSONObject(i) ?: continue
                val idObj = id3Object.optString("id")
                if (idObj == "TXXX") {
                    val infoArray = id3Object.optJSONArray("info")
                    if (infoArray != null && infoArray.length() > 0) {
                        try {
                            // Only the first info entry is read, parsed as its own JSON object.
                            val metadataJson = JSONObject(infoArray.optString(0, "cmd"))
                            if (metadataJson.length() == 0) {
                                continue
                            }
                            // The loudness is stored before the "cmd" lookup, so it is kept even
                            // when that frame is later skipped.
                            if (metadataJson.has("stream_loudness")) {
                                val loudnessValue = metadataJson.getString("stream_loudness").toFloatOrNull()
                                streamLoudness = loudnessValue
                            }

                            // getString throws when "cmd" is absent; the catch below then skips
                            // this frame.
                            val cmdObject = metadataJson.getString("cmd") ?: return
                            MetadataHelperParser.fillPlayerMetadata(
                                cmdObject,
                                metadataJson,
                                metadata,
                            )
                        } catch (exception: Exception) {
                            continue // skip JSONObject parsing exceptions
                        }
                    }
                }
            }
            twitchPlayerListener?.onMetadataEvent(PlayerEvent.Metadata.PlayerMetadata(metadata))
            playerEventDispatcher.pushEvent(PlayerEvent.Metadata.PlayerMetadata(metadata))
        } catch (exception: JSONException) {
            CrashReporterUtil.logNonFatalException(exception, R.string.core_player_metadata_parse_error)
        }
    }

    /**
     * Returns null without a player. The buffer size truncates buffered position minus current
     * position from milliseconds to seconds; for example, 12500 - 10000 = 2500 ms gives 2.
     */
    override fun getTrackingSnapshot(): PlayerTrackingSnapshot? {
        return player?.let {
            val statistics = it.getStatistics()
            PlayerTrackingSnapshot(
                version = it.getVersion(),
                handwaveLatencyMs = it.getLiveLatency(),
                totalDroppedFrames = statistics.droppedFrames,
                totalDecodedFrames = statistics.decodedFrames,
                currentBufferSizeInSeconds = it.getBufferedPosition()
                    .let { bufferedEnd ->
                        val remaining = bufferedEnd - it.getPosition()
                        TimeUnit.MILLISECONDS.toSeconds(remaining)
                    },
                currentBitrateEstimate = statistics.videoBitRate.toLong(),
                currentBandwidthEstimate = it.getBandwidthEstimate(),
                averageBitrate = it.getAverageBitrate(),
                currentQuality = it.quality,
                protocol = it.getProtocol()
            )
        }
    }

    /**
     * Uses only the first supported protection system. The result is null when none is supported
     * or, in release builds, when it has no short name.
     */
    override fun getCdmValue(): String? = ProtectionSystem.getSupported().firstOrNull()?.shortName()

    /**
     * Any system other than PlayReady and Widevine throws in debug builds and maps to null
     * otherwise.
     */
    private fun ProtectionSystem.shortName(): String? = when (this) {
        ProtectionSystem.PLAYREADY -> "pr"
        ProtectionSystem.WIDEVINE -> "wv"
        else -> {
            if (BuildConfigUtil.isDebugConfigEnabled()) {
                throw IllegalArgumentException("Unsupported protection system: $this")
            } else {
                null
            }
        }
    }

    /**
     * When downgrading is on, the cap is the smaller value. For example, 6,000,000 becomes
     * 4,000,000 while 2,500,000 is kept; otherwise the requested value passes through.
     */
    override fun setAutoMaxBitrate(maxBitrate: Int) {
        val targetBitrate = if (autoQualityPreferences.shouldDowngradeVideoAutoQuality()) {
            min(maxBitrate, 4_000_000)
        } else {
            maxBitrate
        }
        player?.setAutoMaxBitrate(targetBitrate)
    }

    /**
     * -1 means there is no player.
     */
    override fun getHandwaveLatencyMs(): Long = player?.getLiveLatency() ?: -1

    /**
     * Pending means there is no player; otherwise the player's current list is wrapped as
     * Available.
     */
    override fun getQualities(): PlayerQualitySet =
        player?.getQualities()?.let {
            PlayerQualitySet.Available(it)
        } ?: PlayerQualitySet.Pending

    /**
     * Null until an ID3 frame with stream_loudness arrives, or after one whose value is not a
     * number.
     */
    override fun getStreamLoudness(): Float? {
        return streamLoudness
    }
}
