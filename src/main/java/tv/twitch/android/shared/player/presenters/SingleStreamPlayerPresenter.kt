package tv.twitch.android.shared.player.presenters

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.ActiveStreamResponse
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.Playable
import tv.twitch.android.models.ads.context.CommonSessionPlayerState
import tv.twitch.android.models.ads.context.SessionPlayerState
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.shared.ads.models.context.AdSessionManifest
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.manifest.fetcher.StreamManifestProvider
import tv.twitch.android.shared.manifest.fetcher.model.ManifestPropertiesFactory
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.StreamPlayerState
import tv.twitch.android.shared.player.audiofocus.AudioFocusPresenter
import tv.twitch.android.shared.player.availability.PlayerAvailabilityTracker
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.models.ContentFormat
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.trackers.PlayerPresenterTracker
import tv.twitch.android.shared.player.trackers.PlayerTrackingModel
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider
import tv.twitch.android.shared.stream.preloader.ActiveStreamProvider
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

/**
 * Plays one live stream: resolves the playable to its stream, fetches the stream's master playlist
 * and opens it at the requested quality.
 */
class SingleStreamPlayerPresenter @Inject constructor(
    context: Context,
    videoRequestPlayerType: VideoRequestPlayerType,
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
    private val activeStreamProvider: ActiveStreamProvider,
    private val manifestProvider: StreamManifestProvider,
    private val manifestPropertiesFactory: ManifestPropertiesFactory
) : BasePlayerPresenter(
    context,
    playerTrackerFactory.create(videoRequestPlayerType),
    playerFactory,
    experimentHelper,
    playerPoolExperiment,
    playerAvailabilityTracker,
    audioFocusPresenter,
    playerConfigurationFactory.create(ContentFormat.HLS),
    fmpTracker,
    fmpTrackingIdFactory,
    referrerPropertiesProvider
) {
    private val stateSubject = BehaviorSubject.createDefault<StreamPlayerState>(StreamPlayerState.Init)
    private val manifestSubject = BehaviorSubject.create<ManifestResponse>()
    private var streamDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)
    private var manifestDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)

    /**
     * The stream last loaded by initialize; null before.
     */
    var streamModel: StreamModel? = null
        private set

    /**
     * Init until the stream is known, then Loaded with it, or Error when it cannot be had.
     */
    val stateObservable: Observable<StreamPlayerState>
        get() = stateSubject

    override val manifestObservable: Observable<ManifestResponse>
        get() = manifestSubject

    override val isCurrentContentValid: Boolean
        get() = streamModel != null

    init {
        playerTracker.startSession(this)
    }

    /**
     * False for players whose playback should not count toward audience measurement (autoplay
     * previews, the side-by-side player).
     */
    var isAudienceMeasurementTracked: Boolean = true
        private set

    fun shouldTrackAudienceMeasurement(shouldTrack: Boolean) {
        isAudienceMeasurementTracked = shouldTrack
    }

    /**
     * A stream model is used as it is; any other playable is looked up as the channel's live
     * stream first. onError gets a failed lookup, or the playable when its channel is offline.
     */
    fun initialize(
        playable: Playable,
        isAutoPlay: Boolean = false,
        onError: ((Throwable, Playable) -> Unit)? = null
    ) {
        if (playable is StreamModel) {
            initializeWithStreamModel(playable, isAutoPlay)
            return
        }
        streamDisposable = activeStreamProvider.observeActiveStream(playable, fmpTrackingIdFactory.fromPlayable(playable))
            .safeSubscribe({ response ->
                when (val stream = response.get()) {
                    is ActiveStreamResponse.ActiveStream -> initializeWithStreamModel(stream.streamModel, isAutoPlay)
                    null -> onStreamError(IllegalStateException("No live stream"), playable, onError)
                }
            }, { onStreamError(it, playable, onError) })
    }

    fun initializeWithStreamModel(stream: StreamModel, isAutoPlay: Boolean = false) {
        streamModel = stream
        stateSubject.onNext(StreamPlayerState.Loaded(stream))
        if (isAutoPlay) {
            play()
        }
    }

    /**
     * Fetches the stream's master playlist and opens it at the given quality; the player starts
     * once it is open, unless the presenter is inactive or was stopped meanwhile.
     */
    fun play(playbackQuality: String? = currentPlaybackQuality) {
        currentPlaybackQuality = playbackQuality
        stopRequested = false
        playerPresenterStateSubject.onNext(PlayerPresenterState.Loading)
        fetchManifest(null)
    }

    /**
     * The picture-in-picture window's play/pause button: pauses a playing stream, or resumes a
     * paused or stopped one under a new playback session.
     */
    fun togglePlayPauseForCustomPiP() {
        togglePlayPauseState()
    }

    /**
     * Drops the cached playlist and fetches a new one; a retry count asks the fetcher to retry
     * that many times.
     */
    fun fetchNewManifest(isForcedFastBurst: Boolean = false, fastBurstRetryCount: Int? = null) {
        invalidateManifest()
        fetchManifest(if (isForcedFastBurst) fastBurstRetryCount else null)
    }

    fun invalidateManifest() {
        val channelName = streamModel?.getChannelName() ?: return
        manifestProvider.invalidateManifest(channelName, playerTracker.videoRequestPlayerType, true)
    }

    /**
     * After an ad break: starts the stream again when the ad stopped it, or resumes it when the
     * ad paused it; nothing while the presenter is inactive or the stream already plays.
     */
    fun maybeStartStream() {
        if (!isActive) {
            return
        }
        when (playerPresenterState) {
            PlayerPresenterState.Playing -> Unit
            PlayerPresenterState.Stopped, PlayerPresenterState.Unloaded, PlayerPresenterState.FirstPlay -> play(currentPlaybackQuality)
            else -> resume()
        }
    }

    /**
     * The live session the ad code reads; throws while no stream is loaded.
     */
    val sessionPlayerState: SessionPlayerState
        get() {
            val stream = streamModel ?: throw IllegalStateException("No stream loaded")
            return SessionPlayerState.LiveSessionPlayerState(
                CommonSessionPlayerState(
                    contentMode = ContentMode.LIVE,
                    playbackSessionId = playerTracker.playbackSessionId,
                    playerType = playerTracker.videoRequestPlayerType,
                    channel = stream.channel,
                    playerSize = playerTracker.playerSize ?: PlayerSize.Standard,
                    isPlayerVisible = isPlayerVisible(),
                    isAudioOnly = isAudioOnlyMode()
                ),
                pbypEnabled = adPlaybackMode.isPbyp,
                streamModel = stream,
                liveLatency = getHandwaveLatencyMs()
            )
        }

    /**
     * Each playlist fetched, as the ad session's manifest (access token, video session id and
     * whether it carries SureStream ads); failed fetches are left out.
     */
    fun successfulManifestObserver(): Flowable<AdSessionManifest> =
        manifestObservable.ofType(ManifestResponse.Success::class.java).flow().map {
            AdSessionManifest.LiveManifest(
                accessToken = it.model.accessTokenResponse,
                videoSessionId = it.model.videoSessionId.orEmpty(),
                hasSureStreamAds = it.model.hasSurestreamAds()
            )
        }

    override fun onRecoverableError(restartAtLivePosition: Boolean, currentPlayerPosition: Int?) {
        fetchNewManifest()
    }

    private fun fetchManifest(retryFailureCount: Int?) {
        val stream = streamModel ?: return
        val channelName = stream.getChannelName() ?: return
        val manifestProperties = manifestPropertiesFactory.constructManifestProperties(
            playerType = playerTracker.videoRequestPlayerType,
            playerImplementation = playerImplementation,
            playSessionId = playerTracker.playbackSessionId
        )
        manifestDisposable = manifestProvider.observeManifest(
            channelName,
            fmpTrackingIdFactory.fromPlayable(stream),
            manifestProperties,
            retryFailureCount
        ).safeSubscribe { response ->
            // A playlist already handed out (the provider's cached one) is opened again, not
            // handed out again: the theatre answers each new playlist with a play.
            if (response != manifestSubject.value) {
                manifestSubject.onNext(response)
            }
            when (response) {
                is ManifestResponse.Success -> {
                    playerTracker.setTrackingModel(PlayerTrackingModel.Live(stream.channel, stream, response.model))
                    open(response.model, TwitchPlayer.UrlSourceType.HLS, currentPlaybackQuality)
                    if (isActive && !stopRequested) {
                        start()
                    }
                }
                is ManifestResponse.Error -> showPlayerErrorUI(response.error)
            }
        }
    }

    private fun onStreamError(throwable: Throwable, playable: Playable, onError: ((Throwable, Playable) -> Unit)?) {
        stateSubject.onNext(StreamPlayerState.Error(throwable))
        onError?.invoke(throwable, playable)
    }
}
