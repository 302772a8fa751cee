/*
 * Drives a watch-party player through a small state machine. A playback request carries tokens and
 * playback info, and once a view is attached and the SDK instance has resolved, a player is built
 * in the view's container and the state becomes active. While that state holds and the presenter
 * is active, the player plays, its SDK states are relayed to observers and tracking, and the
 * access token is refreshed every five minutes. When the presenter goes inactive, playback pauses
 * and those subscriptions end. Setters forward volume, mute and track choices to the current
 * player, and a snapshot reports live values to the player tracker.
 */
package tv.twitch.android.feature.theatre.watchparty

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.theatre.watchparty.tracking.PrimeVideoPlayerTracker
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.models.watchparties.WatchPartyPlaybackInfo
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker.PlayerSnapshotProvider
import tv.twitch.android.shared.player.trackers.PlayerPresenterTracker
import tv.twitch.android.shared.player.trackers.PlayerTrackingModel
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.referrer.ReferrerProperties
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider
import tv.twitch.android.shared.watchpartysdk.SdkConfig
import tv.twitch.android.shared.watchpartysdk.WatchPartySdk
import tv.twitch.android.shared.watchpartysdk.WatchPartySdkFactory
import tv.twitch.android.shared.watchpartysdk.WatchPartyState
import tv.twitch.android.shared.watchpartysdk.playback.PlaybackPosition
import tv.twitch.android.shared.watchpartysdk.playback.WatchPartyPlayer
import tv.twitch.android.shared.watchpartysdk.playback.options.AudioTrack
import tv.twitch.android.shared.watchpartysdk.playback.options.SubtitleTrack
import tv.twitch.android.shared.watchpartysdk.sync.StreamLatencyProvider
import tv.twitch.android.util.mainThread

/**
 * Implements PlayerSnapshotProvider so the player tracker, whose session is started with this
 * presenter, can pull playback values from it.
 */
class PrimeVideoPlayerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val watchPartySdkFactory: WatchPartySdkFactory,
    private val latencyProvider: StreamLatencyProvider,
    private val localeUtil: LocaleUtil,
    private val amazonLoginSdkWrapper: AmazonLoginSdkWrapper,
    @Named("MainThreadScheduler")
    private val mainThreadScheduler: Scheduler,
    playerTrackerFactory: PlayerPresenterTracker.Factory,
    private val primeVideoPlayerTracker: PrimeVideoPlayerTracker,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val watchPartySdkConfig: SdkConfig,
    referrerPropertiesProvider: ReferrerPropertiesProvider,
) : RxPresenter<PrimeVideoPlayerPresenter.State, PrimeVideoPlayerViewDelegate>(), PlayerSnapshotProvider {
    /**
     * Read both when choosing the tracker's player type and when deciding the quality marker in
     * the tracking snapshot.
     */
    private var isMinimized = false
    private val playerPropertiesObserver = StateObserver<PrimeVideoPlayerPropertiesModel>()
    /**
     * Relays every raw SDK state from the current player, including errors, to
     * observeWatchPartyState subscribers.
     */
    private val watchPartyStateDispatcher = StateObserver<WatchPartyState>()

    /**
     * Created lazily on first use, and cache() makes the factory subscription run once. Player
     * creation and token refresh therefore share the same SDK instance, and later subscribers get
     * the stored result at once.
     */
    private val watchPartySdkCache: Single<WatchPartySdk> by lazy {
        watchPartySdkFactory.create(activity, watchPartySdkConfig).cache()
    }
    private var watchPartyStateDisposable: Disposable? by AutoDisposeProperty()
    /**
     * Reassigned each time playback turns active, and also disposed explicitly when the presenter
     * goes inactive.
     */
    private var accessTokenUpdateDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)
    /**
     * Holds the most recently created player, or null until createPlayer runs; every setter and
     * getter below does nothing or returns null while it is null.
     */
    private var watchPartyPlayer: WatchPartyPlayer? = null

    private val playerTracker: PlayerPresenterTracker
    private val stateUpdater: StateUpdater<State, UpdateEvent>

    private var referrerProperties: ReferrerProperties? = null
    override val isUsingPlayerCore = false

    init {
        val type = VideoRequestPlayerType.PRIME_VIDEO_PLAYER
        playerTracker = playerTrackerFactory.create(type)
        // Starts in PlaybackInactive. Any PlaybackRequested replaces the state whatever it was, so
        // a second request while active builds a new player. No event leads back to
        // PlaybackInactive.
        stateUpdater = object : StateUpdater<State, UpdateEvent>(State.PlaybackInactive) {
            override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
                return when (updateEvent) {
                    is UpdateEvent.PlaybackRequested -> State.PlaybackRequested(
                        accessToken = updateEvent.accessToken,
                        playbackToken = updateEvent.playbackToken,
                        playbackInfo = updateEvent.playbackInfo
                    )
                    is UpdateEvent.PlayerReady -> State.PlaybackActive(
                        updateEvent.watchPartyPlayer
                    )
                }
            }
        }
        // The updater is registered before the two pipelines subscribe, so both observe state from
        // the initial value onward.
        registerStateUpdater(stateUpdater)
        initSdkOnPlaybackRequest()
        playContentWhenActive()
        playerTracker.startSession(this)
        // Set after the session starts; setMinimized later switches it between the full and
        // minimized types.
        playerTracker.videoRequestPlayerType = type

        // Keeps only the latest referrer properties, which are attached when a play or resume is
        // tracked.
        referrerPropertiesProvider.observeProperties()
                .directSubscribe {
                    referrerProperties = it
                }
    }

    fun setMinimized(isMinimized: Boolean) {
        this.isMinimized = isMinimized
        playerTracker.videoRequestPlayerType =
            if (isMinimized) VideoRequestPlayerType.PRIME_VIDEO_PLAYER_MINIMIZED else VideoRequestPlayerType.PRIME_VIDEO_PLAYER
    }

    private fun initSdkOnPlaybackRequest() {
        // combineLatest emits nothing until both a view-and-state pair and the SDK exist, then
        // re-fires when either changes. A request pushed before the view attaches waits until the
        // view arrives.
        Flowable.combineLatest(
            viewAndStateObserver(),
            watchPartySdkCache.toFlowable(),
            BiFunction { viewAndState, watchPartySdk -> viewAndState to watchPartySdk }
        )
            .directSubscribe { (viewAndState, watchPartySdk) ->
                val state = viewAndState.state
                // Only the requested state builds a player. Once PlayerReady moves the state to
                // active, later view emissions fall through here.
                if (state !is State.PlaybackRequested) return@directSubscribe
                val view = viewAndState.view
                createPlayer(state, view, watchPartySdk)
            }
    }

    private fun createPlayer(
        requested: State.PlaybackRequested,
        delegate: PrimeVideoPlayerViewDelegate,
        sdk: WatchPartySdk
    ) {
        // The previous player is torn down first, so a repeated request never leaves two players
        // attached to the container.
        if (watchPartyPlayer != null) {
            watchPartyPlayer?.destroy()
            watchPartyPlayer = null
        }

        val playerContainer = delegate.getPlayerContainer()

        // Both tokens go onto the SDK before newPlayer is called with the request's title, sync id
        // and proxy URL.
        sdk.setAccessToken(requested.accessToken)
        sdk.setPlaybackToken(requested.playbackToken)

        watchPartyPlayer = sdk.newPlayer(
            titleId = requested.playbackInfo.titleId,
            syncId = requested.playbackInfo.sdkInitParams.wpSyncId,
            audioTrackLocale = getAudioTrackLanguage(),
            subtitleTrackLocale = getSubtitleTrackLanguage(),
            deviceProxyUrl = requested.playbackInfo.deviceProxyBaseUrl,
            container = playerContainer,
            latencyProvider = latencyProvider
        )
        // Moves the state to PlaybackActive, which is what lets playContentWhenActive start the
        // new player.
        stateUpdater.pushStateUpdate(UpdateEvent.PlayerReady(watchPartyPlayer!!))
    }

    // use user preference or default in case there is no user preference
    private fun getAudioTrackLanguage(): String =
        theatreLayoutPreferences.selectedWatchPartyAudioTrack ?: localeUtil.getUserLanguageTag()

    // use user preference or default in case there is no user preference
    private fun getSubtitleTrackLanguage(): String =
        theatreLayoutPreferences.selectedWatchPartySubtitleTrack
            ?: localeUtil.getUserLanguageTag()

    /**
     * switchMap drops the inner stream whenever the state changes. Non-active states map to
     * never(), so nothing plays or pauses. An active state pairs its player with each
     * active/inactive change of the presenter.
     */
    private fun playContentWhenActive() {
        stateObserver()
            .switchMap { state ->
                if (state !is State.PlaybackActive) {
                    return@switchMap Flowable.never<Pair<WatchPartyPlayer, Boolean>>()
                }
                Flowable.combineLatest(
                    onActiveObserver(),
                    Flowable.just(state.watchPartyPlayer),
                    BiFunction<Boolean, WatchPartyPlayer, Pair<WatchPartyPlayer, Boolean>> { isActive, watchPartyPlayer ->
                        watchPartyPlayer to isActive
                    }
                )
            }
            .directSubscribe { (player, active) ->
                if (active) {
                    // Play first, then watch SDK states, then schedule token refresh; each resume
                    // creates fresh subscriptions.
                    player.startPlayback()
                    listenToWatchPartyState(player)
                    startAuthRefreshJob()
                } else {
                    // On inactive, minute tracking stops before the pause, and the state and token
                    // subscriptions are ended so nothing fires in the background.
                    playerTracker.stopMinutesWatchedTracking()
                    player.pausePlayback()
                    watchPartyStateDisposable?.dispose()
                    accessTokenUpdateDisposable?.dispose()
                }
            }
    }

    fun setWatchPartyInfo(channelModel: ChannelModel, watchParty: WatchParty) {
        // Gives the tracker the channel and party that later play, error and minute events are
        // reported against.
        playerTracker.setTrackingModel(PlayerTrackingModel.PrimeVideoContent(channelModel, watchParty))
    }

    fun startWatchPartyPlayback(
        accessToken: String,
        playbackToken: String,
        playbackInfo: WatchPartyPlaybackInfo,
    ) {
        // Only records the request; the player is built later by initSdkOnPlaybackRequest once a
        // view and the SDK are available.
        stateUpdater.pushStateUpdate(UpdateEvent.PlaybackRequested(accessToken, playbackToken, playbackInfo))
    }

    fun retryPlayback() {
        // Restarts the current player without rebuilding it.
        watchPartyPlayer?.startPlayback()
    }

    fun stopPlayback() {
        watchPartyPlayer?.stopPlayback()
    }

    private fun listenToWatchPartyState(player: WatchPartyPlayer) {
        // Each state is pushed to the dispatcher before the branch below, so observers see every
        // state, errors included.
        watchPartyStateDisposable =
            player.stateObserver()
                .mainThread()
                .subscribe { state ->
                    watchPartyStateDispatcher.pushState(state)
                    when (state) {
                        WatchPartyState.Active -> {
                            playerTracker.trackVideoPlayOrResume(referrerProperties)
                            playerTracker.startMinutesWatchedTracking()
                            // The volume, tracks and selections are read once, at the moment the
                            // SDK reports Active.
                            playerPropertiesObserver.pushState(
                                PrimeVideoPlayerPropertiesModel(
                                    volume = player.volume,
                                    subtitles = player.subtitleOptions,
                                    selectedSubtitle = if (player.isShowingSubtitles) {
                                        player.selectedSubtitleTrack
                                    } else {
                                        null
                                    },
                                    audioTracks = player.audioOptions,
                                    selectedAudioTrack = player.selectedAudioTrack
                                )
                            )
                        }
                        WatchPartyState.Inactive -> {
                            playerTracker.stopMinutesWatchedTracking()
                        }
                        is WatchPartyState.PlaybackError -> {
                            playerTracker.stopMinutesWatchedTracking()
                            // The error message and description are resource ids, resolved to text
                            // through the activity before tracking.
                            primeVideoPlayerTracker.trackPlayerError(
                                errorDomain = state.errorDomain,
                                errorCode = state.errorCode,
                                errorMessage = activity.getString(state.errorMessage),
                                errorDescription = activity.getString(state.errorDescription)
                            )
                        }
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is destroyed after the base teardown; the field keeps its reference
        // afterward.
        watchPartyPlayer?.destroy()
    }

    override val playerSnapshotForTracking: PlayerSnapshotProvider.PlayerSnapshot get() {
        // The audio-only marker is reported only while a player exists and the presenter is
        // minimized; otherwise quality is null.
        val quality = if (watchPartyPlayer != null && isMinimized) {
            // Apply a string marker for tracking purposes
            VIDEO_QUALITY_AUDIO_NAME
        } else null
        // Reported as not muted when there is no player.
        val isMuted = watchPartyPlayer?.muted ?: false
        val bufferCount = playerTracker.bufferEmptyCount
        val minutesWatched = playerTracker.minutesLogged
        // Only quality, muted state, buffer count and minutes watched come from live values; every
        // other argument is fixed.
        return PlayerSnapshotProvider.PlayerSnapshot(
            null,
            null,
            quality,
            null,
            isMuted,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            0,
            bufferCount,
            minutesWatched,
            -1L,
            -1L,
            0L,
            0,
            null
        )
    }

    fun setVolume(volume: Float) {
        // Assigns to the current player only; with no player the value is dropped and not applied
        // to a later one.
        watchPartyPlayer?.volume = volume
    }

    fun setMuted(muted: Boolean) {
        watchPartyPlayer?.muted = muted
    }

    fun setSelectedAudioTrack(track: AudioTrack?) {
        // A null track is passed through to the player as is.
        watchPartyPlayer?.selectedAudioTrack = track
    }

    fun setSelectedSubtitleTrack(track: SubtitleTrack?) {
        watchPartyPlayer?.selectedSubtitleTrack = track
    }

    /**
     * Emits the property model built each time the SDK reports Active.
     */
    fun playerPropertiesObserver(): Flowable<PrimeVideoPlayerPropertiesModel> =
        playerPropertiesObserver.stateObserver()

    fun observeWatchPartyState(): Flowable<WatchPartyState> =
        watchPartyStateDispatcher.stateObserver()

    /**
     * Null until a player exists.
     */
    fun getPlaybackPosition(): PlaybackPosition? = watchPartyPlayer?.currentPosition

    private fun startAuthRefreshJob() {
        // The first tick comes one full interval (300 s) after playback turns active, on the main
        // scheduler. switchMapSingle abandons an unfinished token fetch when the next tick
        // arrives. withLatestFrom pairs each result with the already resolved SDK.
        accessTokenUpdateDisposable =
            Flowable.interval(AUTH_REFRESH_INTERVAL_S, TimeUnit.SECONDS, mainThreadScheduler)
                .switchMapSingle { amazonLoginSdkWrapper.getToken(activity) }
                .withLatestFrom(
                    watchPartySdkCache.toFlowable(),
                    BiFunction { loginResult, sdk -> loginResult to sdk }
                )
                .subscribe { (loginResult, watchPartySdk) ->
                    when (loginResult) {
                        is AmazonLoginSdkWrapper.LoginResult.Success -> {
                            // Only a successful login replaces the SDK token; Cancel and Error
                            // leave the previous token in place.
                            watchPartySdk.setAccessToken(loginResult.accessToken)
                        }
                        is AmazonLoginSdkWrapper.LoginResult.Cancel -> {
                            // TODO() reauthentication
                        }
                        is AmazonLoginSdkWrapper.LoginResult.Error -> {
                            // TODO() reauthentication
                        }
                    }
                }
    }

    /**
     * Inputs to the state updater: a request from startWatchPartyPlayback, and a ready player from
     * createPlayer.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class PlaybackRequested(
            val accessToken: String,
            val playbackToken: String,
            val playbackInfo: WatchPartyPlaybackInfo
        ) : UpdateEvent()
        data class PlayerReady(val watchPartyPlayer: WatchPartyPlayer) : UpdateEvent()
    }

    /**
     * Also a view-delegate state, which initSdkOnPlaybackRequest reads together with the attached
     * view.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class PlaybackRequested(
            val accessToken: String,
            val playbackToken: String,
            val playbackInfo: WatchPartyPlaybackInfo
        ) : State()
        data class PlaybackActive(val watchPartyPlayer: WatchPartyPlayer) : State()
        object PlaybackInactive : State()
    }

    companion object {
        /**
         * 60 × 5 = 300 seconds, the spacing of token refreshes.
         */
        private const val AUTH_REFRESH_INTERVAL_S = 60L * 5
        private const val VIDEO_QUALITY_AUDIO_NAME = "audio_only"
    }
}
