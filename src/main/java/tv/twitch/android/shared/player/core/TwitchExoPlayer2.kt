/*
 * Wraps an ExoPlayer 2 instance behind the TwitchPlayer interface, so callers can open HLS or
 * progressive URLs, control playback and volume, and observe state and events without touching
 * ExoPlayer. The player is built at construction and registers this object as its listener, then
 * is rebuilt by attachListener after teardownTwitchPlayer releases it. ExoPlayer's READY,
 * BUFFERING, IDLE and ENDED changes all pass through onStateOrPlayWhenReadyChanged, which keeps
 * currentState and bufferReason and reports to both the optional TwitchPlayerListener and the
 * EventDispatcher stream. onMetadata turns ID3 text frames and HLS EXT-X-DATERANGE tags into
 * latency, reassignment and ad events on those same two channels.
 */
package tv.twitch.android.shared.player.core

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.BufferReason
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.PlayerMetadataModel
import tv.twitch.android.models.player.ReassignmentModel
import tv.twitch.android.provider.experiments.helpers.ParseAdPlayerEventExperiment
import tv.twitch.android.shared.analytics.AppResource
import tv.twitch.android.shared.analytics.resource
import tv.twitch.android.shared.player.HlsMetadataTracker
import tv.twitch.android.shared.player.PlayerInteractionTracker
import tv.twitch.android.shared.player.models.PlayerQualitySet
import tv.twitch.android.shared.player.parsers.MediaPlaylistTagParser
import tv.twitch.android.shared.player.parsers.PlayerMetadataParser
import tv.twitch.android.util.JSONUtil
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * Every TwitchPlayer method uses a safe call on exoPlayer, so after teardownTwitchPlayer they are
 * no-ops until attachListener builds a new player; getter methods then fall back to -1, 0 or the
 * last cached field values.
 */
class TwitchExoPlayer2 private constructor(
    private val context: Context,
    private val mediaDataSourceFactory: DataSource.Factory,
    private val handler: Handler,
    private val playerMetadataParser: PlayerMetadataParser,
    private val mediaPlaylistTagParser: MediaPlaylistTagParser,
    private val parseAdPlayerEventExperiment: ParseAdPlayerEventExperiment,
    private val hlsMetadataTracker: HlsMetadataTracker,
    private val playerInteractionTracker: PlayerInteractionTracker
) : TwitchPlayer, Player.Listener, AnalyticsListener, VideoRendererEventListener {

    /**
     * Instances come only from create, because the constructor is private.
     */
    companion object {
        /**
         * The user agent is derived from the application's name, and both read and connect
         * timeouts are 5 seconds (5 × 1000 = 5000 ms, narrowed to Int as the builder requires).
         */
        private fun buildHttpDataSourceFactory(context: Context): HttpDataSource.Factory =
            DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, context.applicationInfo.name))
                .setReadTimeoutMs(TimeUnit.SECONDS.toMillis(5).toInt())
                .setConnectTimeoutMs(TimeUnit.SECONDS.toMillis(5).toInt())

        /**
         * DefaultDataSource serves local schemes such as files, assets and content URIs itself and
         * hands http and https to the HTTP factory built above.
         */
        private fun buildDataSourceFactory(context: Context): DataSource.Factory =
            DefaultDataSource.Factory(context, buildHttpDataSourceFactory(context))

        /**
         * The handler is bound to the main looper. The surestreamAdMetadataParser argument becomes
         * the playerMetadataParser used for every DATERANGE ad tag.
         */
        fun create(
            context: Context, mediaPlaylistTagParser: MediaPlaylistTagParser,
            surestreamAdMetadataParser: PlayerMetadataParser,
            parseAdPlayerEventExperiment: ParseAdPlayerEventExperiment,
            hlsMetadataTracker: HlsMetadataTracker,
            playerInteractionTracker: PlayerInteractionTracker
        ): TwitchExoPlayer2 =
            TwitchExoPlayer2(
                context,
                buildDataSourceFactory(context),
                Handler(Looper.getMainLooper()),
                surestreamAdMetadataParser,
                mediaPlaylistTagParser,
                parseAdPlayerEventExperiment,
                hlsMetadataTracker,
                playerInteractionTracker
            )
    }

    /**
     * Arguments are, in order, minimum buffer 4000 ms, maximum 30000 ms, 2000 ms needed before
     * playback starts, and 3000 ms needed after a rebuffer. This one LoadControl is passed to
     * every player initPlayer builds.
     */
    private val loadControl = DefaultLoadControl.Builder()
        .setBufferDurationsMs(4000, 30000, 2000, 3000)
        .build()
    /**
     * Shared across rebuilt players; its bitrateEstimate is reported as currentBandwidthEstimate
     * in the tracking snapshot.
     */
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

    /**
     * Registered with the player only when the debug build config is enabled.
     */
    private var eventLogger: EventLogger? = null
    /**
     * IDs of EXT-X-DATERANGE tags already handled. onMetadata rescans the whole media playlist
     * each time, so this set stops a tag seen on an earlier pass from firing its event again;
     * resetState does not clear it.
     */
    private val cachedTagIds: MutableSet<String> = HashSet()
    private var trackSelector: DefaultTrackSelector? = null

    /**
     * Volume to restore on unmute; while muted, setAudioLevel writes here instead of to the
     * player.
     */
    private var lastAudioLevel = 1.0f
    /**
     * Level last applied to the player while unmuted; initPlayer reuses it for a rebuilt player.
     */
    private var audioLevel = 1.0f
    private var isMuted = false

    private var playbackView: PlaybackView? = null
    private var twitchPlayerListener: TwitchPlayerListener? = null
    /**
     * Starts at IDLE and receives every value written through setCurrentState.
     */
    private val playbackStateObserver: StateObserver<TwitchPlayer.PlaybackState> = StateObserver(TwitchPlayer.PlaybackState.IDLE)
    private val playerEventDispatcher: EventDispatcher<PlayerEvent> = EventDispatcher()
    private var currentState: TwitchPlayer.PlaybackState = TwitchPlayer.PlaybackState.IDLE
    /**
     * Reason carried by the next buffering started or ended event. FIRST_LOAD is the state before
     * first play; after a playing READY it becomes BUFFER_EMPTY, so later stalls are reported as
     * rebuffers.
     */
    private var bufferReason: BufferReason = BufferReason.FIRST_LOAD
    /**
     * Last qualityOverride given to the manifest open, kept so a different value can be flagged as
     * QUALITY_CHANGE.
     */
    private var requestedQuality: String? = null

    // Stream metrics
    private var videoHeight: Int = 0
    private var videoWidth: Int = 0
    /**
     * Sum of dropped frames from both renderer and analytics callbacks; cleared by open and
     * resetState.
     */
    private var totalDroppedFrames: Int = 0
    /**
     * Set on every TXXX frame with valid JSON. A frame without a numeric "stream_loudness" sets it
     * back to null, since toFloatOrNull yields null.
     */
    private var streamLoudness: Float? = null
    /**
     * Replaced by a fresh model on each onMetadata call, so latency reflects only the latest
     * metadata batch.
     */
    private var playerMetadataModel: PlayerMetadataModel = PlayerMetadataModel()

    /**
     * Null between teardownTwitchPlayer and the next attachListener.
     */
    private var exoPlayer: ExoPlayer? = null

    override fun setPlaybackRate(speedFactor: Float) {
        exoPlayer?.setPlaybackSpeed(speedFactor)
    }

    /**
     * Writes the field and the observer together, so getState and playbackStateObserver never
     * disagree.
     */
    private fun setCurrentState(currentState: TwitchPlayer.PlaybackState) {
        this.currentState = currentState
        playbackStateObserver.pushState(currentState)
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below loadControl,
     * bandwidthMeter and the audio fields that initPlayer reads; above them they would still be
     * null or default.
     */
    init {
        initPlayer()
    }

    /**
     * Builds a new ExoPlayer and subscribes this object to both its Player.Listener and
     * AnalyticsListener callbacks, which drive all state and event reporting below.
     */
    private fun initPlayer() {
        trackSelector = DefaultTrackSelector(context)
        eventLogger = EventLogger(LogTag.EVENT_LOGGER.value)
        exoPlayer = ExoPlayer
            .Builder(context)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)
            .build()
            .apply {
                // Paired with onResourceReleased in teardownTwitchPlayer, so the tracker sees one
                // create and one release per built player.
                playerInteractionTracker.onResourceCreated(PlayerImplementation.Exo2.resource())
                addListener(this@TwitchExoPlayer2)
                addAnalyticsListener(this@TwitchExoPlayer2)
                if (BuildConfigUtil.isDebugConfigEnabled()) {
                    addAnalyticsListener(eventLogger!!)
                }
                // A rebuilt player starts at full volume; the stored level is applied, 0 while muted.
                volume = if (isMuted) 0.0f else audioLevel
            }
    }

    /**
     * A torn-down player is rebuilt here. A live one is kept, and only pending handler work is
     * dropped. In both cases, stream metrics and state reset to IDLE so the new listener starts
     * from a clean slate.
     */
    override fun attachListener(twitchPlayerListener: TwitchPlayerListener) {
        this.twitchPlayerListener = twitchPlayerListener

        if (exoPlayer == null) {
            initPlayer()
        } else {
            handler.removeCallbacksAndMessages(null)
        }
        resetState()
    }

    override fun playbackStateObserver(): Flowable<TwitchPlayer.PlaybackState> {
        return playbackStateObserver.stateObserver()
    }

    override fun playerEventObserver(): Flowable<PlayerEvent> {
        return playerEventDispatcher.eventObserver()
    }

    /**
     * Does not touch the player itself, requestedQuality, cachedTagIds or the audio fields; only
     * the metrics and the buffer reason are cleared, and IDLE is pushed to observers.
     */
    private fun resetState() {
        videoWidth = 0
        videoHeight = 0
        totalDroppedFrames = 0
        bufferReason = BufferReason.FIRST_LOAD
        setCurrentState(TwitchPlayer.PlaybackState.IDLE)
    }

    /**
     * Stops playback and drops the view but keeps the player for reuse, unlike
     * teardownTwitchPlayer.
     */
    override fun resetPlayer() {
        stop()
        detachPlaybackView()
    }

    /**
     * Unhooks the view listener and this object's player listeners before release, so no surface
     * or player callback reaches a released player. The fields are then nulled so that
     * attachListener knows to rebuild.
     */
    override fun teardownTwitchPlayer() {
        handler.removeCallbacksAndMessages(null)
        playbackView?.setListener(null)
        exoPlayer?.apply {
            setVideoTextureView(null)
            removeListener(this@TwitchExoPlayer2)
            removeAnalyticsListener(this@TwitchExoPlayer2)
            release()
        }
        exoPlayer = null
        trackSelector = null
        eventLogger = null
        playerInteractionTracker.onResourceReleased(PlayerImplementation.Exo2.resource())
    }

    /**
     * Clears the previous view's listener first, so its surface callbacks can no longer redirect
     * the player. If the new view already has a surface it is applied at once; otherwise
     * surfaceListener.onCreated applies it later.
     */
    override fun attachPlaybackView(playbackView: PlaybackView) {
        this.playbackView?.setListener(null)
        this.playbackView = playbackView
        playbackView.setListener(surfaceListener)
        playbackView.getSurface()?.let { exoPlayer?.setVideoSurface(it) }
    }

    /**
     * Clears the surface before dropping the view, so the player does not keep rendering to a
     * surface it no longer tracks.
     */
    override fun detachPlaybackView() {
        exoPlayer?.setVideoSurface(null)
        playbackView?.setListener(null)
        playbackView = null
    }

    /**
     * Follows the attached view's surface lifecycle, handing each new surface to the player and
     * clearing it when destroyed, with matching resource reports.
     */
    private val surfaceListener = object : PlaybackView.SurfaceListener {
        override fun onCreated(surface: Surface) {
            exoPlayer?.setVideoSurface(surface)
            playerInteractionTracker.onResourceCreated(AppResource.Surface)
        }

        override fun onDestroyed() {
            exoPlayer?.setVideoSurface(null)
            playerInteractionTracker.onResourceReleased(AppResource.Surface)
        }

        override fun onSizeChanged() {
            Logger.d("Surface size changed!")
        }
    }

    /**
     * Returns early if the player was torn down. Otherwise it builds a new source for the type and
     * replaces the current one. Passing true to setMediaSource resets the position, so each open
     * starts from the beginning of the new source.
     */
    override fun open(uri: Uri, sourceType: TwitchPlayer.UrlSourceType) {
        if (exoPlayer == null) {
            Logger.d(LogTag.EXO2, "OPEN CALLED WITH NO EXOPLAYER")
            return
        }
        totalDroppedFrames = 0
        val mediaSource = when (sourceType) {
            // Chunkless preparation lets ExoPlayer prepare from playlist information without first
            // downloading media segments.
            TwitchPlayer.UrlSourceType.HLS -> {
                HlsMediaSource.Factory(mediaDataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
            // Ads and MP4 files are single progressive streams, so both use the same source type.
            TwitchPlayer.UrlSourceType.AD,
            TwitchPlayer.UrlSourceType.MP4 -> {
                ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
        }
        exoPlayer?.apply {
            setMediaSource(mediaSource, true)
            prepare()
        }
        Logger.d(LogTag.EXO2, "Preparing source $sourceType")
    }

    override fun open(url: String, sourceType: TwitchPlayer.UrlSourceType) {
        val uri = Uri.parse(url)
        open(uri, sourceType)
    }

    /**
     * Example: a previous override of "720p" and a new "480p" set bufferReason to QUALITY_CHANGE.
     * With no previous value the reason is left as is. The override is stored even when no URL is
     * found; false then means the player was left unchanged.
     */
    override fun open(
        manifestModel: ManifestModel,
        sourceType: TwitchPlayer.UrlSourceType,
        qualityOverride: String?
    ): Boolean {
        requestedQuality?.let {
            if (it != qualityOverride) {
                bufferReason = BufferReason.QUALITY_CHANGE
            }
        }
        requestedQuality = qualityOverride
        val url = manifestModel.getPlaylistUrl(qualityOverride)
        if (url != null) {
            open(url, sourceType)
            return true
        }
        return false
    }

    /**
     * Only sets the flag; the resulting onPlayWhenReadyChanged callback moves the state to PLAYING
     * once the player is READY.
     */
    override fun start() {
        exoPlayer?.playWhenReady = true
    }

    /**
     * ExoPlayer then goes to STATE_IDLE, and that callback resets bufferReason to FIRST_LOAD.
     */
    override fun stop() {
        exoPlayer?.playWhenReady = false
        exoPlayer?.stop()
    }

    override fun pause() {
        exoPlayer?.playWhenReady = false
    }

    /**
     * Returns -1 when there is no player; otherwise ExoPlayer's Long millisecond value is narrowed
     * to Int.
     */
    override fun getDuration(): Int {
        return exoPlayer?.duration?.toInt() ?: -1
    }

    override fun getCurrentPosition(): Int {
        return exoPlayer?.currentPosition?.toInt() ?: 0
    }

    /**
     * Only a seek while PLAYING marks the next buffering as SEEK; a seek while paused leaves the
     * reason as it was, usually FIRST_LOAD.
     */
    override fun seekTo(timeInMillis: Int) {
        exoPlayer?.apply {
            if (currentState == TwitchPlayer.PlaybackState.PLAYING) {
                bufferReason = BufferReason.SEEK
            }
            seekTo(timeInMillis.toLong())
        }
    }

    override fun getState(): TwitchPlayer.PlaybackState {
        return currentState
    }

    override fun setAudioOnlyMode(audioOnly: Boolean) {
        // Not implemented for Exo2
    }

    /**
     * The guard keeps a repeated mute from overwriting a level set while muted. Example: level
     * 0.6, mute (last = 0.6), setAudioLevel(0.3) (last = 0.3), mute again; last stays 0.3, and
     * unmute restores 0.3.
     */
    override fun muteAudio() {
        if (!isMuted) {
            isMuted = true
            lastAudioLevel = audioLevel
        }
        exoPlayer?.volume = 0.0f
    }

    /**
     * Clears the flag first, so setAudioLevel takes the unmuted branch and applies the stored
     * level to the player.
     */
    override fun unmuteAudio() {
        isMuted = false
        setAudioLevel(lastAudioLevel)
    }

    /**
     * While muted, the new level is stored only, and the player stays at 0 until unmute.
     */
    override fun setAudioLevel(level: Float) {
        if (isMuted) {
            lastAudioLevel = level
        } else {
            audioLevel = level
            exoPlayer?.volume = level
        }
    }

    override fun setQuality(quality: String?, isAuto: Boolean) {
        // Not implemented for Exo2
    }

    override fun getQualities(): PlayerQualitySet {
        return PlayerQualitySet.NotAvailable
    }

    private fun getVideoFormat(): Format? = exoPlayer?.videoFormat

    override fun getCdmValue(): String? = null

    override fun setAutoMaxBitrate(maxBitrate: Int) {
        // Not implemented for Exo2.
    }

    /**
     * Set by onVideoSizeChanged; 0 before the first size report and after resetState.
     */
    override fun getVideoHeight(): Int {
        return videoHeight
    }

    override fun getVideoWidth(): Int {
        return videoWidth
    }

    override fun getPlayerImplementation(): PlayerImplementation {
        return PlayerImplementation.Exo2
    }

    override fun setDrmEnabled(enabled: Boolean) {
        // DRM not implemented for Exo2.
    }

    override fun setInitialBufferDuration(bufferSizeMs: Long) {
        // Not managed at run time for Exo2.
    }

    override fun setShouldLoadInBackground(shouldLoadInBackground: Boolean) {
        // Not implemented for Exo2.
    }

    /**************************************************************************
     *                  ExoPlayer2 callbacks
     *************************************************************************/
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Without a player the state passed is -1, which matches no branch in
        // onStateOrPlayWhenReadyChanged and so does nothing.
        Logger.d(LogTag.EXO2, "onPlayWhenReadyChanged() called with playWhenReady = [$playWhenReady]")
        onStateOrPlayWhenReadyChanged(exoPlayer?.playbackState ?: -1, playWhenReady)
    }

    /**
     * Pairs the new state with the current playWhenReady so both callbacks share one mapping.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        Logger.d(LogTag.EXO2, "onPlayerStateChanged() called with playbackState = [$playbackState]")
        onStateOrPlayWhenReadyChanged(playbackState, exoPlayer?.playWhenReady ?: false)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        Logger.d(LogTag.EXO2, "onRepeatModeChanged")
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        Logger.d(LogTag.EXO2, "onShuffleModeEnabledChanged")
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        Logger.d(LogTag.EXO2, "onPlaybackParametersChanged")
    }

    /**
     * Source-type errors become network playlist errors carrying the HTTP status, for example 404
     * from an invalid response code, and -1 for any other source failure. Every other error is
     * reported as a video error.
     */
    override fun onPlayerError(error: PlaybackException) {
        Logger.e(LogTag.EXO2, "onPlayerError: $error")
        if (error is ExoPlaybackException &&
            error.type == ExoPlaybackException.TYPE_SOURCE
        ) {
            val sourceException = error.sourceException
            val httpErrorCode = if (sourceException is HttpDataSource.InvalidResponseCodeException) {
                sourceException.responseCode
            } else {
                -1
            }
            val playerException = PlayerException.Network(error, httpErrorCode)
            twitchPlayerListener?.onPlaylistError(playerException)
            playerEventDispatcher.pushEvent(PlayerEvent.Error.Playlist(playerException))
        } else {
            twitchPlayerListener?.onVideoError(error)
            playerEventDispatcher.pushEvent(PlayerEvent.Error.Video(error))
        }
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        Logger.d(LogTag.EXO2, "onPositionDiscontinuity, reason - $reason")
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        Logger.d(LogTag.EXO2, "onTimelineChanged() called with: timeline = [$timeline], reason = [$reason]")
    }

    /**
     * Runs in two passes. The first reads ID3 text frames from this metadata batch. The second
     * rescans the current HLS media playlist for DATERANGE tags.
     */
    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        // reset to empty it for future parsing
        playerMetadataModel = PlayerMetadataModel()
        var clusterName: String? = null
        var nodeName: String? = null
        var servingId: String? = null

        // For each frame only the first value is read; frames of other types are skipped.
        for (index in 0 until metadata.length()) {
            val entry = metadata[index]
            if (entry is TextInformationFrame) {
                val value = entry.values.firstOrNull()
                when {
                    // A TXXX frame carries JSON; a "cmd" field lets MetadataHelperParser fill the
                    // fresh playerMetadataModel, which later supplies handwave latency.
                    entry.id == "TXXX" && value != null -> {
                        try {
                            val json = JSONObject(value)
                            val loudness = JSONUtil.optString(json, "stream_loudness")
                            streamLoudness = loudness?.toFloatOrNull()
                            val cmd = JSONUtil.optString(json, "cmd")
                            if (cmd != null) {
                                MetadataHelperParser.fillPlayerMetadata(cmd, json, playerMetadataModel)
                            }
                        } catch (exception: JSONException) {
                            // malformed metadata is ignored
                        }
                    }
                    (entry.id == "X-TV-TWITCH-CLUSTER") -> {
                        clusterName = value
                    }
                    (entry.id == "X-TV-TWITCH-NODE") -> {
                        nodeName = value
                    }
                    (entry.id == "X-TV-TWITCH-SERVING-ID") -> {
                        servingId = value
                    }
                }
            }
        }
        // Reassignment is reported only when a node or cluster name arrived; a serving ID alone
        // does not trigger it.
        if (nodeName != null || clusterName != null) {
            val reassignmentModel = ReassignmentModel(nodeName, clusterName, servingId)
            twitchPlayerListener?.onReassignment(reassignmentModel)
            playerEventDispatcher.pushEvent(PlayerEvent.Reassignment(reassignmentModel))
        }
        // Pushed on every call, even when no TXXX frame filled the model.
        twitchPlayerListener?.onMetadataEvent(PlayerEvent.Metadata.PlayerMetadata(playerMetadataModel))
        playerEventDispatcher.pushEvent(PlayerEvent.Metadata.PlayerMetadata(playerMetadataModel))

        // Only HLS sources have this manifest; for progressive sources the second pass is skipped.
        val manifest = exoPlayer?.currentManifest
        if (manifest is HlsManifest) {
            for (tag in manifest.mediaPlaylist.tags) {
                if (tag.startsWith("#EXT-X-DATERANGE")) {
                    val metadataTags: Map<String, String?> = mediaPlaylistTagParser.parseTag(tag)
                    val id = metadataTags["ID"]
                    // don't process the same ID more than once
                    if (id != null) {
                        if (cachedTagIds.contains(id)) {
                            continue
                        }
                        // The ID is cached before parsing, so a tag whose parsing fails below is
                        // not retried later.
                        cachedTagIds.add(id)
                    }
                    when {
                        // The branches are checked in order and only the first match fires. A tag
                        // marking the stream source as "live" ends a SureStream ad, whatever its
                        // CLASS.
                        metadataTags.containsKey("X-TV-TWITCH-STREAM-SOURCE") && "live" == metadataTags["X-TV-TWITCH-STREAM-SOURCE"] -> {
                            // end of a surestream ad
                            twitchPlayerListener?.onMetadataEvent(PlayerEvent.Metadata.Ads.OnSurestreamAdEnded)
                            playerEventDispatcher.pushEvent(PlayerEvent.Metadata.Ads.OnSurestreamAdEnded)
                        }
                        "twitch-stitched-ad" == metadataTags["CLASS"] -> {
                            try {
                                val surestreamAdMetadata = playerMetadataParser.parseAdMetadataFromTag(tag)
                                // The tracker records the ad group before listeners are told the
                                // ad started.
                                hlsMetadataTracker.onSureStreamGroupCreated(surestreamAdMetadata)
                                twitchPlayerListener?.onMetadataEvent(PlayerEvent.Metadata.Ads.OnSurestreamAdStarted(surestreamAdMetadata))
                                playerEventDispatcher.pushEvent(PlayerEvent.Metadata.Ads.OnSurestreamAdStarted(surestreamAdMetadata))
                            } catch (ex: IllegalArgumentException) {
                                // An IllegalArgumentException from the parser drops only this tag;
                                // the rest of the playlist is still processed.
                                Logger.e("error while parsing surestream metadata in exo player")
                            }
                        }
                        "twitch-ad-quartile" == metadataTags["CLASS"] -> {
                            val adQuartileEvent = playerMetadataParser.parseQuartileDataFromTag(tag)
                            // notify listener that we have quartile information
                            twitchPlayerListener?.onMetadataEvent(PlayerEvent.Metadata.Ads.OnSurestreamAdQuartile(adQuartileEvent))
                            playerEventDispatcher.pushEvent(PlayerEvent.Metadata.Ads.OnSurestreamAdQuartile(adQuartileEvent))
                        }
                        "twitch-client-ad" == metadataTags["CLASS"] && parseAdPlayerEventExperiment.shouldParseClientAdEvent() -> {
                            playerMetadataParser.parseClientMidrollRequestFromTag(tag).let { clientMidrollRequestMetadata ->
                                // notify listener that we have midroll request information
                                twitchPlayerListener?.onMetadataEvent(PlayerEvent.Metadata.Ads.OnHlsMidrollRequested(clientMidrollRequestMetadata))
                                playerEventDispatcher.pushEvent(PlayerEvent.Metadata.Ads.OnHlsMidrollRequested(clientMidrollRequestMetadata))
                            }
                        }
                        "live-video-net-metadata" == metadataTags["CLASS"] && "pbyp-preflight" == metadataTags["X-NET-LIVE-VIDEO-METADATA-TYPE"] -> {
                            val pbypPreflightMessage = playerMetadataParser.parsePbypPreflightMessageFromTag(tag)
                            twitchPlayerListener?.onMetadataEvent(PlayerEvent.Metadata.Ads.OnPbypPreflightMessage(pbypPreflightMessage))
                            playerEventDispatcher.pushEvent(PlayerEvent.Metadata.Ads.OnPbypPreflightMessage(pbypPreflightMessage))
                        }
                        "twitch-maf-ad" == metadataTags["CLASS"] && parseAdPlayerEventExperiment.shouldParseMAFAdEvent() -> {
                            playerMetadataParser.parseMultiAdFormatMetadataFromTag(tag).let { multiAdFormatMetadata ->
                                hlsMetadataTracker.onMafGroupCreated(multiAdFormatMetadata)
                                // notify listeners
                                twitchPlayerListener?.onMetadataEvent(PlayerEvent.Metadata.Ads.OnMultiformatAdRequested(multiAdFormatMetadata))
                                playerEventDispatcher.pushEvent(PlayerEvent.Metadata.Ads.OnMultiformatAdRequested(multiAdFormatMetadata))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        Logger.d(LogTag.EXO2, "onRenderedFirstFrame")
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        Logger.d(LogTag.EXO2, "onTracksChanged")
    }

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        Logger.d(LogTag.EXO2, "onIsLoadingChanged: $isLoading")
    }

    override fun onVideoEnabled(counters: DecoderCounters) {
        Logger.d(LogTag.EXO2, "onVideoEnabled")
    }

    override fun onVideoDecoderInitialized(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        Logger.d(LogTag.EXO2, "onVideoDecoderInitialized")
    }

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        Logger.d(LogTag.EXO2, "onVideoInputFormatChanged: $format")
    }

    /**
     * Renderer callback path; the analytics path below feeds the same counter.
     */
    override fun onDroppedFrames(count: Int, elapsedMs: Long) {
        totalDroppedFrames += count
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        onDroppedFrames(droppedFrames, elapsedMs)
    }

    /**
     * Caches the dimensions for getVideoWidth and getVideoHeight before telling the listener, so
     * it reads the new size.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        videoWidth = videoSize.width
        videoHeight = videoSize.height
        twitchPlayerListener?.onSizeChanged()
    }

    override fun onVideoDisabled(counters: DecoderCounters) {
        Logger.d(LogTag.EXO2, "onVideoDisabled")
    }

    /**
     * Returns -1 when the latest metadata batch carried no latency value.
     */
    override fun getHandwaveLatencyMs(): Long {
        return playerMetadataModel.broadcasterToViewerLatencyMs ?: -1
    }

    override fun getStreamLoudness(): Float? {
        return streamLoudness
    }

    fun getAudioLevel(): Float {
        return audioLevel
    }

    /**
     * Buffer size truncates to whole seconds, for example bufferedPosition 12500 minus
     * currentPosition 10000 gives 2500 ms, then 2 s. Fields this player cannot supply are -1 or
     * null.
     */
    override fun getTrackingSnapshot(): PlayerTrackingSnapshot =
        PlayerTrackingSnapshot(
            version = null,
            handwaveLatencyMs = playerMetadataModel.broadcasterToViewerLatencyMs ?: -1,
            totalDroppedFrames = totalDroppedFrames,
            totalDecodedFrames = -1,
            currentBufferSizeInSeconds = exoPlayer?.let { exoPlayer ->
                TimeUnit.MILLISECONDS.toSeconds((exoPlayer.bufferedPosition - exoPlayer.currentPosition))
            } ?: -1,
            currentBitrateEstimate = getVideoFormat()?.bitrate?.toLong() ?: -1,
            currentBandwidthEstimate = bandwidthMeter.bitrateEstimate,
            currentQuality = null,
            averageBitrate = -1,
            protocol = null
        )

    /**
     * Shared by both ExoPlayer callbacks. It turns each state and playWhenReady pair into a
     * PlaybackState and listener events, and it sets bufferReason for the next buffering cycle.
     */
    private fun onStateOrPlayWhenReadyChanged(playbackState: Int, playWhenReady: Boolean) {
        when (playbackState) {
            // READY fires onPlayerReady every time, including repeats while already playing.
            Player.STATE_READY -> {
                twitchPlayerListener?.onPlayerReady()
                playerEventDispatcher.pushEvent(PlayerEvent.PlayerReady)
                // Example: after open and start, the first READY with playWhenReady reports
                // FirstPlay and Buffering.Ended(FIRST_LOAD), then switches to BUFFER_EMPTY. A
                // later stall followed by READY reports Ended(BUFFER_EMPTY) without FirstPlay.
                if (playWhenReady) {
                    setCurrentState(TwitchPlayer.PlaybackState.PLAYING)
                    if (this.bufferReason == BufferReason.FIRST_LOAD) {
                        twitchPlayerListener?.onFirstPlay()
                        playerEventDispatcher.pushEvent(PlayerEvent.FirstPlay)
                    }
                    twitchPlayerListener?.onBufferingCompleted(this.bufferReason)
                    playerEventDispatcher.pushEvent(PlayerEvent.Buffering.Ended(this.bufferReason))
                    twitchPlayerListener?.onPlaybackStarted()
                    this.bufferReason = BufferReason.BUFFER_EMPTY
                } else {
                    // A pause resets the reason, so the next resume reports FirstPlay and
                    // FIRST_LOAD buffering again.
                    bufferReason = BufferReason.FIRST_LOAD
                    setCurrentState(TwitchPlayer.PlaybackState.PAUSED)
                    twitchPlayerListener?.onPaused()
                }
            }
            // Buffering while paused produces no event.
            Player.STATE_BUFFERING -> {
                if (playWhenReady) {
                    twitchPlayerListener?.onBufferingStarted(this.bufferReason)
                    playerEventDispatcher.pushEvent(PlayerEvent.Buffering.Started(this.bufferReason))
                }
            }
            Player.STATE_IDLE -> {
                bufferReason = BufferReason.FIRST_LOAD
            }
            // The guard stops a second ENDED callback, such as a later playWhenReady change, from
            // firing onFinished again. REPLAY then tags the buffering that follows a restart.
            Player.STATE_ENDED -> {
                if (currentState != TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE) {
                    bufferReason = BufferReason.REPLAY
                    setCurrentState(TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE)
                    twitchPlayerListener?.onFinished()
                }
            }
            else -> {
            }
        }
    }
}
