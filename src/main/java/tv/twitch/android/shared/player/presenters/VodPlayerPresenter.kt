/*
 * Drives a VOD through a fetch-then-open cycle. init stores the video, position and quality, and
 * play records a pending start position and asks the manifest provider for the playlist. The
 * answer arrives through the provider observer subscribed at construction, where
 * onManifestResponse uses up the pending position once, opens the playlist, seeks and starts.
 * videoTimeSubjectMs holds the last known position, is updated by init and by every seek, and is
 * the fallback start for play. Recoverable errors and restarts after an ad both re-enter through
 * play.
 */
package tv.twitch.android.shared.player.presenters

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.Observable
import javax.inject.Inject
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.ads.context.CommonSessionPlayerState
import tv.twitch.android.models.ads.context.SessionPlayerState
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.SeekTrigger
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.PlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.context.AdSessionManifest
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.manifest.fetcher.VodManifestProvider
import tv.twitch.android.shared.manifest.fetcher.model.ManifestPropertiesFactory
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.audiofocus.AudioFocusPresenter
import tv.twitch.android.shared.player.availability.PlayerAvailabilityTracker
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.fetchers.VodFetcher
import tv.twitch.android.shared.player.models.ContentFormat
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.trackers.PlayerPresenterTracker
import tv.twitch.android.shared.player.trackers.PlayerTrackingModel
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider
import tv.twitch.android.util.RandomUtil
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.valueOrDefault

/**
 * Plays one video (VOD): fetches its playlist with the factory's manifest properties, opens it at
 * the requested quality and position, and starts; keeps the last watched position.
 */
class VodPlayerPresenter @Inject constructor(
    context: Context,
    playerTrackerFactory: PlayerPresenterTracker.Factory,
    playerFactory: PlayerFactory,
    playerConfigurationFactory: PlayerConfiguration.Factory,
    experimentHelper: ExperimentHelper,
    playerPoolExperiment: PlayerPoolExperiment,
    playerAvailabilityTracker: PlayerAvailabilityTracker,
    audioFocusPresenter: AudioFocusPresenter,
    fmpTracker: FmpTracker,
    private val fmpTrackingIdFactory: FmpTrackingId.Factory,
    referrerPropertiesProvider: ReferrerPropertiesProvider,
    private val vodManifestProvider: VodManifestProvider,
    private val manifestPropertiesFactory: ManifestPropertiesFactory,
    private val vodFetcher: VodFetcher
) : SeekablePlayerPresenter(
    context,
    playerTrackerFactory.create(VideoRequestPlayerType.NORMAL),
    playerFactory,
    experimentHelper,
    playerPoolExperiment,
    playerAvailabilityTracker,
    audioFocusPresenter,
    playerConfigurationFactory.create(ContentFormat.HLS),
    fmpTracker,
    fmpTrackingIdFactory,
    referrerPropertiesProvider
), IVodPlayerPresenter {

    /**
     * Set by play and cleared by onManifestResponse, so it is non-null while a play waits for its
     * playlist. That is how a response is matched to a request. A second play before the answer
     * overwrites it, so only the latest position is used.
     */
    private var pendingStartPositionMs: Int? = null

    /**
     * The video last given to init; null before.
     */
    var vodModel: VodModel? = null
        private set

    init {
        registerSubPresenterForLifecycleEvents(vodManifestProvider)
        playerTracker.startSession(this)
        playerTracker.trackVideoInit()
        // Subscribed once for the presenter's life. A cached playlist replayed at subscription
        // also arrives here, which is why onManifestResponse ignores responses while no play is
        // pending.
        directSubscribe(vodManifestProvider.observer()) { onManifestResponse(it) }
    }

    override val manifestObservable: Observable<ManifestResponse>
        get() = vodManifestProvider.observer().toObservable()

    /**
     * Only stores state; nothing is fetched until play. Pushing the position into
     * videoTimeSubjectMs makes it the default start for a later play(null, ...).
     */
    override fun init(model: VodModel, initialPositionMs: Int, quality: String?) {
        vodModel = model
        videoTimeSubjectMs.onNext(initialPositionMs)
        currentPlaybackQuality = quality
    }

    /**
     * Fetches the playlist (from the cache when it holds one), opens it at the quality and seeks
     * to the position (the last one known when none is given); the player starts once open,
     * unless the presenter is inactive or was stopped meanwhile.
     */
    override fun play(videoTimeMs: Int?, quality: String?) {
        val vod = vodModel ?: return
        // Example: init(vod, 90000, q) followed by play(null, q) starts at 90000 ms; if no
        // position was ever set, it starts at 0.
        pendingStartPositionMs = videoTimeMs ?: videoTimeSubjectMs.valueOrDefault(0)
        currentPlaybackQuality = quality
        // onManifestResponse starts the player only while stopRequested is false, so this clears
        // any earlier stop.
        stopRequested = false
        playerPresenterStateSubject.onNext(PlayerPresenterState.Loading)
        // The response is not returned here; it is delivered through the observer subscribed in
        // init.
        vodManifestProvider.fetchVodManifest(
            vod,
            manifestPropertiesFactory.constructManifestProperties(
                cdmValue = cdmValue,
                playerType = playerTracker.videoRequestPlayerType,
                playerImplementation = playerImplementation,
                playSessionId = playerTracker.playbackSessionId
            ),
            null
        )
    }

    /**
     * A playlist answering a pending play is opened there; one fetched with no play pending
     * (the cached one replayed at subscription) is left alone.
     */
    private fun onManifestResponse(response: ManifestResponse) {
        // The pending position is used up before handling, so one playlist answers one play. A
        // later emission, such as a refetch, is ignored until play is called again.
        val startPositionMs = pendingStartPositionMs ?: return
        val vod = vodModel ?: return
        pendingStartPositionMs = null
        when (response) {
            is ManifestResponse.Success -> {
                playerTracker.setTrackingModel(PlayerTrackingModel.Vod(vod.channel, vod, response.model))
                if (open(response.model, TwitchPlayer.UrlSourceType.HLS, currentPlaybackQuality)) {
                    // A position of 0 skips the seek. A positive position also updates
                    // videoTimeSubjectMs through the seekTo override below.
                    if (startPositionMs > 0) {
                        seekTo(startPositionMs)
                    }
                    // isActive and stopRequested are read now, not at play time. A presenter that
                    // went inactive, or was stopped while the fetch ran, therefore stays
                    // unstarted.
                    if (isActive && !stopRequested) {
                        start()
                    }
                }
            }
            is ManifestResponse.Error -> showPlayerErrorUI(response.error)
        }
    }

    override fun seekTo(positionMs: Int) {
        seekTo(positionMs, SeekTrigger.UNSPECIFIED)
    }

    /**
     * Every seek is recorded first, whatever its trigger, so a later play(null, ...) or a restart
     * after an ad resumes from here.
     */
    override fun seekTo(positionMs: Int, trigger: SeekTrigger) {
        videoTimeSubjectMs.onNext(positionMs)
        super.seekTo(positionMs, trigger)
    }

    /**
     * Seeks by the offset from the current position, kept within the video.
     */
    override fun seekBy(offsetMs: Int, trigger: SeekTrigger) {
        // Example: at 5000 ms, an offset of -10000 gives 0; at 118000 ms in a 120000 ms video, an
        // offset of 10000 gives 120000. A duration of 0 or less skips the upper bound.
        val target = (currentPositionInMs + offsetMs).coerceAtLeast(0)
        val duration = durationInMs
        seekTo(if (duration > 0) target.coerceAtMost(duration) else target, trigger)
    }

    /**
     * Saves the position watched so far as the video's resume point, unless saving is off.
     */
    override fun onProgressUpdated() {
        val vod = vodModel ?: return
        if (getShouldSaveLastWatchedPosition()) {
            // The position is sent in whole seconds, truncated, so 65999 ms is sent as 65.
            vodFetcher.sendLastWatchedVodPosition(vod.id, currentPositionInMs / 1000).safeSubscribe().autoDispose()
        }
    }

    override fun setCollectionTrackingFields(collection: CollectionVodModel, trackingSource: String) {
        playerTracker.setCollectionFields(collection, trackingSource)
    }

    override fun replayVod() {
        loopVideo()
    }

    override fun getCurrentVideoTimeInMs(): Int? = vodModel?.let { currentPositionInMs }

    override fun getVideoDurationInMs(): Int? = vodModel?.let { durationInMs }

    /**
     * After an ad break: starts the video again when nothing was opened yet, or resumes it when
     * the ad paused it; nothing while the presenter is inactive or the video already plays.
     */
    fun maybeStartStream() {
        if (!isActive) {
            return
        }
        when (playerPresenterState) {
            PlayerPresenterState.Playing -> Unit
            // These states go back through play with a null position, so the video restarts from
            // videoTimeSubjectMs, the last position recorded.
            PlayerPresenterState.Stopped, PlayerPresenterState.Unloaded, PlayerPresenterState.FirstPlay -> play(null, currentPlaybackQuality)
            else -> resume()
        }
    }

    override fun onRecoverableError(restartAtLivePosition: Boolean, currentPlayerPosition: Int?) {
        // The cached playlist is dropped first, so play fetches a new one. The player's position
        // becomes the start position when it is given; otherwise the last recorded one is used.
        vodModel?.let { vodManifestProvider.invalidateManifest(it) }
        play(currentPlayerPosition, currentPlaybackQuality)
    }

    /**
     * The video session the ad code reads; throws while no video is set.
     */
    override val sessionPlayerState: SessionPlayerState
        get() {
            // Both a video and its channel are required; a VOD without a channel throws instead of
            // reporting a null channel.
            val vod = vodModel ?: throw IllegalStateException("No video set")
            val channel = vod.channel ?: throw IllegalStateException("Video without a channel")
            return SessionPlayerState.VodSessionPlayerState(
                CommonSessionPlayerState(
                    contentMode = ContentMode.VOD,
                    playbackSessionId = playerTracker.playbackSessionId,
                    playerType = playerTracker.videoRequestPlayerType,
                    channel = channel,
                    playerSize = playerTracker.playerSize ?: PlayerSize.Standard,
                    isPlayerVisible = isPlayerVisible(),
                    isAudioOnly = isAudioOnlyMode()
                ),
                vodModel = vod
            )
        }

    /**
     * Each playlist fetched, as the ad session's manifest (its access token); failed fetches are
     * left out.
     */
    override fun successfulManifestObserver(): Flowable<AdSessionManifest> =
        vodManifestProvider.observer().ofType(ManifestResponse.Success::class.java).map {
            // Only the access token is carried; unlike the live manifest, there is no video
            // session id and no SureStream flag.
            AdSessionManifest.VodManifest(accessToken = it.model.accessTokenResponse)
        }

    /**
     * Built from the player's state at call time, so volume, mute, visibility and size reflect
     * this moment. A null adSessionId is replaced by a new random 32-character hex id, so each
     * such call gets a different one.
     */
    override fun createAdTrackingSnapshot(
        channelModel: ChannelModel?,
        clientAdRequestMetadata: ClientAdRequestMetadata,
        isPbypEnabled: Boolean,
        adSessionId: String?,
        videoSessionId: String?
    ): IPlayerAdTrackingSnapshot = PlayerAdTrackingSnapshot(
        contentMode = ContentMode.VOD,
        playbackSessionId = playerTracker.playbackSessionId,
        playerImplementation = playerImplementation,
        isFallbackPlayer = usesFallbackPlayer,
        videoRequestPlayerType = playerTracker.videoRequestPlayerType,
        position = clientAdRequestMetadata.adBreakPosition,
        timebreak = clientAdRequestMetadata.timebreakSec,
        channel = channelModel,
        vodTrackingType = vodModel,
        pbypEnabled = isPbypEnabled,
        commercialId = clientAdRequestMetadata.commercialId,
        adSessionId = adSessionId ?: RandomUtil.generateRandomHexadecimal32Characters(),
        videoSessionId = videoSessionId,
        isViewerLevelMidroll = clientAdRequestMetadata.isViewerLevelMidroll,
        playerSize = playerTracker.playerSize,
        isPlayerVisible = isPlayerVisible(),
        playerVolume = audioLevel,
        isPlayerMuted = isMuted
    )
}
