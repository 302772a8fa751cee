/*
 * Drives one TwitchPlayer for a screen: it keeps the player in a PlayerHolder, forwards commands
 * such as start, pause, seek, mute, quality and rate to it, and turns the player's
 * TwitchPlayerListener callbacks into PlayerPresenterState values on a BehaviorSubject that
 * subclasses and observers read. When the player pool experiment is on, a player exists only
 * between onActive and onInactive; otherwise one is built with the presenter. Mute, audio level,
 * bitrate cap and playback rate are kept in fields, and a player created later gets them through
 * playerSetup. The last opened media source is kept so a new player can reopen it. Playback
 * callbacks also feed the tracker, the first-play timers, audio focus, captions and error retries.
 */
package tv.twitch.android.shared.player.presenters

import android.content.Context
import android.os.SystemClock
import android.view.SurfaceView
import android.view.TextureView
import android.view.View

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.ads.AdPlaybackMode
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.BufferReason
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.ReassignmentModel
import tv.twitch.android.models.player.SeekTrigger
import tv.twitch.android.models.player.VideoAspectRatio
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.audiofocus.AudioFocusAction
import tv.twitch.android.shared.player.audiofocus.AudioFocusPresenter
import tv.twitch.android.shared.player.availability.PlayerAvailabilityTracker
import tv.twitch.android.shared.player.core.PlaybackView
import tv.twitch.android.shared.player.core.PlayerException
import tv.twitch.android.shared.player.core.PlayerTrackingSnapshot
import tv.twitch.android.shared.player.core.SurfacePlaybackView
import tv.twitch.android.shared.player.core.TexturePlaybackView
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.core.TwitchPlayerListener
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.models.PlayerQualitySet
import tv.twitch.android.shared.player.models.PlayerSetup
import tv.twitch.android.shared.player.models.SeekInformation
import tv.twitch.android.shared.player.models.VideoStats
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.referrer.ReferrerProperties
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.flow
import tv.twitch.android.util.valueOrDefault

abstract class BasePlayerPresenter(
    private val context: Context,
    override val playerTracker: IPlayerPresenterTracker,
    private val playerFactory: PlayerFactory,
    private val experimentHelper: ExperimentHelper,
    private val playerPoolExperiment: PlayerPoolExperiment,
    private val playerAvailabilityTracker: PlayerAvailabilityTracker,
    val audioFocusPresenter: AudioFocusPresenter,
    private val playerConfiguration: PlayerConfiguration,
    private val fmpTracker: FmpTracker,
    private val fmpTrackingIdFactory: FmpTrackingId.Factory,
    referrerPropertiesProvider: ReferrerPropertiesProvider,
) : BasePresenter(),
    PlayerPresenter,
    TwitchPlayerListener,
    IPlayerPresenterTracker.PlayerSnapshotProvider,
    PlayerAudioLevelProvider {

    companion object {
        /**
         * Level the player is set to when audio focus asks for ducking, as a fraction of full
         * volume.
         */
        private const val AUDIO_DUCK_LEVEL = 0.2f
        /**
         * Number of automatic recoveries handleError allows before it gives up and moves to the
         * Error state.
         */
        private const val MAX_NUM_VIDEO_ERROR_RETRIES = 5
        private const val UNMUTED_AUDIO_LEVEL = 1f
    }

    private var shouldSaveLastWatchedPosition = true

    protected open val skipAudioFocusOnUnMute: Boolean = false

    /**
     * Cap for the player's automatic quality choice; Int.MAX_VALUE means no cap. The setter pushes
     * each new value to a held player at once, and playerSetup carries it into any player created
     * later.
     */
    var maxAutoBitrate: Int = Int.MAX_VALUE
        set(value) {
            field = value
            playerHolder.doIfInitialized {
                setAutoMaxBitrate(this@BasePlayerPresenter.maxAutoBitrate)
            }
        }
    override var currentPlaybackQuality: String? = null
    /**
     * The setter pushes each value to a held player. The audio focus handlers in init write it
     * only while not muted, with 0.2 for ducking and 1 for reset.
     */
    override var audioLevel: Float = UNMUTED_AUDIO_LEVEL
        set(value) {
            field = value
            playerHolder.doIfInitialized {
                setAudioLevel(this@BasePlayerPresenter.audioLevel)
            }
        }
    override var ccEnabled = false

    /**
     * Each write is mirrored into isCCAvailableStateObserver; isCCAvailableObserver drops repeats,
     * so writing true for every cue emits once.
     */
    override var hasCC = false
        set(value) {
            field = value
            isCCAvailableStateObserver.pushState(value)
        }

    override val isDrmContent: Boolean
        get() = playerConfiguration.isDrmContent
    open val usesFallbackPlayer: Boolean
        get() = playerConfiguration.useFallbackPlayer

    /**
     * Uses the held player's implementation without logging when no player is held, and otherwise
     * the one the configuration would choose, so callers get a value before a player exists.
     */
    override val playerImplementation: PlayerImplementation
        get() = playerHolder.doIfInitialized(logIfNotInitialized = false) { this.playerImplementation }
            ?: playerConfiguration.toPlayerImplementation()

    /**
     * Muting sets the player to 0 and leaves audioLevel unchanged. Unmuting first asks for audio
     * focus unless skipAudioFocusOnUnMute is set, then sets the player to 1 whatever audioLevel
     * holds; for example, a ducked 0.2 is not restored here.
     */
    var isMuted: Boolean = false
        set(value) {
            field = value
            if (value) {
                playerHolder.doIfInitialized {
                    setAudioLevel(0f)
                }
            } else {
                if (skipAudioFocusOnUnMute.not()) {
                    maybeRequestAudioFocus()
                }
                playerHolder.doIfInitialized {
                    setAudioLevel(UNMUTED_AUDIO_LEVEL)
                }
            }
        }

    override val mediaQualities: PlayerQualitySet
        get() = playerHolder.doIfInitialized { this.qualities }
            ?: PlayerQualitySet.NotAvailable

    /**
     * May be null. setPlaybackRate(null) stores null but leaves the tracker and a held player
     * unchanged, and playerSetup then gives a new player a rate of 1.
     */
    private var playbackRateValue: Float? = 1f

    override fun getPlaybackRate(): Float? = playbackRateValue

    override fun setPlaybackRate(rate: Float?) {
        playbackRateValue = rate
        if (rate != null) {
            playerTracker.playbackRate = rate
        }
        playerHolder.doIfInitialized {
            rate?.let { playbackRate -> setPlaybackRate(playbackRate) }
        }
    }

    open var loopPlayback: Boolean = false

    override fun getHandwaveLatencyMs(): Long =
        playerHolder.doIfInitialized { this.handwaveLatencyMs } ?: 0L

    override var adPlaybackMode: AdPlaybackMode = AdPlaybackMode.NotPlayingAd

    /**
     * Segment offset from the latest player metadata that carried one, in seconds; -1 until
     * onMetadataEvent sees such metadata.
     */
    override var currentSegmentOffsetInSeconds: Long = -1

    /**
     * Set to true by stop(); no method shown here resets it.
     */
    protected var stopRequested = false

    /**
     * Counts handleError calls since the last onFirstPlay, which resets it to 0.
     */
    private var videoErrorRetryCount = 0

    override val playerPresenterState: PlayerPresenterState
        get() = playerPresenterStateSubject.valueOrDefault(PlayerPresenterState.Unloaded)

    override val loudness: Float?
        get() = playerHolder.doIfInitialized { this.streamLoudness } ?: 0f

    override val isUsingPlayerCore: Boolean
        get() = (playerImplementation == PlayerImplementation.Core)

    private var isAudioOnlyMode = false

    /**
     * True between matureGateStream and removeMatureGate; while set, attemptPlayerStart does not
     * start the player.
     */
    private var isStreamGated = false

    private var initialBufferDurationMs: Long = 1000L

    /**
     * Referrer properties sent with playback tracking events
     */
    private var referrerProperties: ReferrerProperties? = null
    /**
     * Wall-clock time of the last onInactive that paused playback, used by the next onActive to
     * compute time spent hidden.
     */
    private var backgroundTimeMs = 0L
    /**
     * Stays false until the first onActive finishes, so the first activation is not counted as a
     * return from the background; entering picture-in-picture clears it again.
     */
    private var fromAppBackground = false
    /**
     * While true, onInactive leaves playback running and onDestroy releases nothing.
     */
    private var isBeingUsedInBackgroundAudio = false
    /**
     * Cached render view, reused by getRenderView until the DRM flag needs the other kind of view.
     */
    private var renderView: PlaybackView? = null
    /**
     * Pending timer that hides the shown caption; resetCCHideTimer replaces it for each cue.
     */
    private var hideCCDisposable: Disposable? = null
    /**
     * Most recent caption cue, kept so maybeShowCC can show it again.
     */
    private var lastCC: String? = null
    /**
     * Last source passed to an open method, kept so createPlayerAndAttachSurface can open it on a
     * new player.
     */
    private var playerSource: PlayerMediaSource? = null
    /**
     * Starts with false so subscribers get a value before any caption arrives.
     */
    private val isCCAvailableStateObserver = StateObserver<Boolean>().apply { pushState(false) }
    /**
     * Presenter state for this player, starting at Unloaded; the listener callbacks below update
     * it, and several commands branch on its current value.
     */
    protected val playerPresenterStateSubject: BehaviorSubject<PlayerPresenterState> =
        BehaviorSubject.createDefault(PlayerPresenterState.Unloaded)
    internal val videoStatsSubject = BehaviorSubject.createDefault(VideoStats())
    /**
     * A PublishSubject, so subscribers get only metadata that arrives after they subscribe.
     */
    private val playerEventSubject = PublishSubject.create<PlayerEvent.Metadata>()
    private val audioOnlyBehaviorSubject = BehaviorSubject.createDefault(isAudioOnlyMode())
    /**
     * Carries the video size after each onSizeChanged while a player is held; like the metadata
     * subject it does not replay.
     */
    private val sizeChangedEventSubject = PublishSubject.create<VideoAspectRatio>()

    // If Player Pool is disabled, initialize the player when the presenter is created instead of when it is attached
    private var playerHolder: PlayerHolder = if (playerPoolExperiment.isExperimentEnabled) {
        PlayerHolder.Absent
    } else {
        // The properties that playerSetup reads are declared above, so Kotlin has already
        // initialized them when this initializer runs.
        PlayerHolder.Present(
            createPoolablePlayer()
        )
    }

    init {
        // The tracker and the availability tracker are registered so they receive this presenter's
        // lifecycle events.
        registerInternalObjectForLifecycleEvents(playerTracker)
        registerSubPresenterForLifecycleEvents(playerAvailabilityTracker)
        // Maps audio focus actions onto playback: set 0.2 for ducking and 1 for reset only while
        // not muted, pause only from Playing, and resume only from Paused when the pause came from
        // losing focus. Errors on this stream are logged as non-fatal.
        audioFocusPresenter.getActionObserver()
            .directSubscribe({
                when (it) {
                    is AudioFocusAction.ResetAudioLevel -> {
                        if (isMuted.not()) {
                            audioLevel = UNMUTED_AUDIO_LEVEL
                        }
                    }
                    is AudioFocusAction.MaybeResumePlayer -> {
                        if (playerPresenterStateSubject.value == PlayerPresenterState.Paused &&
                            it.isPausedFromAudioFocusLoss
                        ) {
                            resume()
                        }
                    }
                    is AudioFocusAction.MaybePausePlayer -> {
                        if (playerPresenterStateSubject.value == PlayerPresenterState.Playing) {
                            pause()
                        }
                    }
                    is AudioFocusAction.SetDuckAudioLevel -> {
                        if (isMuted.not()) {
                            audioLevel = AUDIO_DUCK_LEVEL
                        }
                    }
                    AudioFocusAction.AbandonAudioFocus -> {
                        // no-op
                    }
                }
            }, { error ->
                CrashReporterUtil.logNonFatalException(error, R.string.base_player_audio_focus_error)
            })
        // take(1) keeps only the first referrer properties emitted; later emissions are not picked
        // up.
        referrerPropertiesProvider.observeProperties().take(1).directSubscribe {
            referrerProperties = it
        }
    }

    open fun isAudioOnlyMode(): Boolean = isAudioOnlyMode

    override fun setShouldSaveLastWatchedPosition(shouldSaveLastWatchedPosition: Boolean) {
        this.shouldSaveLastWatchedPosition = shouldSaveLastWatchedPosition
    }

    open fun getShouldSaveLastWatchedPosition(): Boolean {
        return shouldSaveLastWatchedPosition
    }

    /**
     * The field is set first so isAudioOnlyMode() reports the new mode before the held player is
     * updated and observers are told.
     */
    override fun setAudioOnlyMode(isAudioOnlyMode: Boolean) {
        this.isAudioOnlyMode = isAudioOnlyMode
        playerHolder.doIfInitialized {
            setAudioOnlyMode(isAudioOnlyMode)
        }
        audioOnlyBehaviorSubject.onNext(this.isAudioOnlyMode)
    }

    /**
     * False when there is no view delegate, no playback view, or the view is not VISIBLE.
     */
    fun isPlayerVisible(): Boolean {
        return playerViewDelegate?.playbackView?.getView()?.visibility == View.VISIBLE
    }

    /**
     * With LATEST, a slow consumer skips intermediate states and receives the newest one.
     */
    override val playerPresenterStateFlowable: Flowable<PlayerPresenterState>
        get() = playerPresenterStateSubject.toFlowable(BackpressureStrategy.LATEST)

    protected val cdmValue: String?
        get() = playerHolder.doIfInitialized { this.cdmValue }

    /**
     * Built fresh on each read, so a player created through createPoolablePlayer gets the settings
     * as they are at that moment.
     */
    private val playerSetup: PlayerSetup
        get() = PlayerSetup(
            isMuted = isMuted,
            audioLevel = audioLevel,
            isAudioOnly = isAudioOnlyMode(),
            maxAutoBitrate = maxAutoBitrate,
            playbackRate = playbackRateValue ?: 1f,
            initialBufferDurationMs = initialBufferDurationMs
        )

    /**
     * Exposes the subject directly, so subscribers get the latest stats at once, starting with an
     * empty VideoStats.
     */
    override val videoStatsObservable: Observable<VideoStats>
        get() = videoStatsSubject

    /**
     * This base emits nothing and completes at once.
     */
    override val videoTimeObservable: Observable<Int>
        get() = Observable.empty()

    open var playerViewDelegate: PlayerViewDelegate? = null

    /**
     * Attaches the render view to a held player; with no player held this logs a non-fatal and the
     * view is attached later by createPlayerAndAttachSurface. The layout listener skips all-zero
     * bounds and unchanged bounds: going from 0,0,1080,608 to 0,0,1920,1080 recomputes the aspect
     * ratio, while a collapse to 0,0,0,0 does not.
     */
    override fun attachViewDelegate(viewDelegate: PlayerViewDelegate) {
        this.playerViewDelegate = viewDelegate
        playerHolder.doIfInitialized {
            getRenderView()?.let { renderView -> this.attachPlaybackView(renderView) }
        }

        viewDelegate.contentView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    updatePlayerAspectRatio()
                }
            }
        }

        playerAvailabilityTracker.trackPlayerAvailability(
            playerPresenterStateFlowable,
            manifestObservable.flow()
        )
    }

    /**
     * IDLE when no player is held.
     */
    override fun getPlaybackState(): TwitchPlayer.PlaybackState {
        return playerHolder.doIfInitialized { this.state } ?: TwitchPlayer.PlaybackState.IDLE
    }

    /**
     * Picks the kind of render view from the DRM flag: a SurfaceView marked secure for DRM
     * content, or a TextureView otherwise, creating one only when the cached view is the wrong
     * kind. It then sets that view on the delegate. With no delegate the cached view, possibly
     * null, is returned unchanged.
     */
    private fun getRenderView(): PlaybackView? {
        playerViewDelegate?.let { viewDelegate ->
            if (isDrmContent && renderView !is SurfacePlaybackView) {
                val surfaceView = SurfaceView(context).apply {
                    setSecure(isDrmContent)
                }
                renderView = SurfacePlaybackView(surfaceView)
            } else if (isDrmContent.not() && renderView !is TexturePlaybackView) {
                renderView = TexturePlaybackView(TextureView(context))
            }
            if (viewDelegate.playbackView != renderView) {
                viewDelegate.playbackView = renderView
            }
        }
        return renderView
    }

    /**
     * With the pool enabled, the player is created here before super.onActive(), so lifecycle work
     * that runs after this point can reach it.
     */
    override fun onActive() {
        if (playerHolder is PlayerHolder.Absent && playerPoolExperiment.isExperimentEnabled) {
            createPlayerAndAttachSurface()
        }

        super.onActive()

        // Only the second and later activations are treated as returns from the background: the
        // tracker starts a new playback session and records the hidden time.
        if (fromAppBackground) {
            playerTracker.generateNewPlaybackSessionId()
            playerTracker.isFromBackground = true
            // The difference is truncated to whole seconds, so 90,500 ms away is reported as 90.
            playerTracker.timeSpendHiddenSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - backgroundTimeMs)
        }
        fromAppBackground = true

        // Once a second, while active, reports the playback view's visibility to the tracker; the
        // subscription is tied to DisposeOn.INACTIVE.
        asyncSubscribe(
            Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .filter {
                    isActive
                },
            disposeOn = DisposeOn.INACTIVE
        ) {
                NullableUtils.ifNotNull(playerViewDelegate?.playbackView?.getView()) { view ->
                    playerTracker.updateViewVisibility(view)
                }
            }
    }

    /**
     * In background audio mode only super.onInactive() runs, so playback, audio focus and the
     * player all stay. Otherwise playback pauses, focus is given up, and with the pool enabled the
     * player is released and the holder emptied.
     */
    override fun onInactive() {
        super.onInactive()
        if (!isBeingUsedInBackgroundAudio) {
            pause()
            audioFocusPresenter.requestAbandonFocus()
            backgroundTimeMs = System.currentTimeMillis()
            if (playerPoolExperiment.isExperimentEnabled) {
                releaseCurrentPlayer()
                playerHolder = PlayerHolder.Absent
            }
        }
    }

    /**
     * The delegate's playback view is cleared before the delegate is dropped; renderView stays
     * cached for the next delegate.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        playerViewDelegate?.playbackView = null
        playerViewDelegate = null
    }

    /**
     * In background audio mode neither the resources are released nor super.onDestroy() is called.
     */
    override fun onDestroy() {
        if (!isBeingUsedInBackgroundAudio) {
            releaseResources()
            super.onDestroy()
        }
    }

    override fun playerStateObserver(): Flowable<PlayerPresenterState> {
        return playerPresenterStateSubject.flow()
    }

    override fun setQuality(audioOnlyName: String, force: Boolean) {
        playerHolder.doIfInitialized { setQuality(audioOnlyName, force) }
    }

    open fun start() {
        attemptPlayerStart()
    }

    /**
     * Returns whether a start was attempted, which is false while the stream is gated.
     */
    private fun attemptPlayerStart(): Boolean {
        if (!isStreamGated) {
            playerHolder.doIfInitialized { start() }
        }
        return !isStreamGated
    }

    /**
     * Skipped when already Playing; otherwise the resume is tracked and minutes-watched tracking
     * starts, even when a mature gate blocks the actual start.
     */
    override fun resume() {
        if (playerPresenterStateSubject.value != PlayerPresenterState.Playing) {
            start()
            playerTracker.trackVideoResume()
            onVideoPlaybackStarted()
        }
    }

    /**
     * Skipped when already Paused. The event tracked depends on the prior state: a pause from
     * Playing, a buffer refill from Loading, and nothing from other states.
     */
    override fun pause() {
        if (playerPresenterStateSubject.value != PlayerPresenterState.Paused) {
            if (playerPresenterStateSubject.value == PlayerPresenterState.Playing) {
                playerTracker.trackVideoPause()
            } else if (playerPresenterStateSubject.value == PlayerPresenterState.Loading) {
                playerTracker.trackBufferRefill()
            }
            playerHolder.doIfInitialized { pause() }
            onVideoPlaybackStopped()
        }
    }

    /**
     * Skipped when already Stopped; otherwise the player is stopped, minutes-watched tracking
     * stops, and the tracker is prepared for a new session.
     */
    @CallSuper
    override fun stop() {
        if (playerPresenterStateSubject.value != PlayerPresenterState.Stopped) {
            stopRequested = true
            playerHolder.doIfInitialized { stop() }
            onVideoPlaybackStopped()
            playerTracker.prepareForNewSession()
        }
    }

    override fun setPlayerErrorFrameVisibility(visible: Boolean, showRetry: Boolean) {
        playerViewDelegate?.setErrorFrameVisibility(visible, showRetry)
    }

    /**
     * Each resource id is resolved only when given. The retry action calls
     * onRecoverableError(true, 0), the same arguments handleError passes for a 403 or 404 error on
     * its first attempt.
     */
    override fun showPlayerErrorUI(iconRes: Int?, titleRes: Int?, subtitleRes: Int?, showRetry: Boolean) {
        val icon = iconRes?.let { ContextCompat.getDrawable(context, it) }
        val title = titleRes?.let { context.getString(titleRes) }
        val subtitle = subtitleRes?.let { context.getString(subtitleRes) }
        if (showRetry) {
            playerViewDelegate?.showErrorUI(
                icon,
                title,
                subtitle,
                {
                    onRecoverableError(true, 0)
                })
        } else {
            playerViewDelegate?.showErrorUI(icon, title, subtitle)
        }
    }

    override fun showPlayerErrorUI(manifestError: ManifestError) {
        playerViewDelegate?.showErrorUI(
            error = manifestError,
            onButtonClicked = {
                onRecoverableError(true, 0)
            }
        )
    }

    /**
     * Uses the held player's current video width and height; with no player held nothing is
     * updated and a non-fatal is logged.
     */
    open fun updatePlayerAspectRatio() {
        playerHolder.doIfInitialized {
            playerViewDelegate?.updatePlayerAspectRatio(this.videoWidth, this.videoHeight)
        }
    }

    /**
     * Repeated values are dropped, so each hasCC write emits only when the value changes.
     */
    override fun isCCAvailableObserver(): Flowable<Boolean> =
        isCCAvailableStateObserver.stateObserver().distinctUntilChanged()

    override val manifestObservable: Observable<ManifestResponse>
        get() = Observable.empty()

    override fun onPlayerModeChanged(playerMode: PlayerMode) {
        playerViewDelegate?.onPlayerModeChanged(playerMode)
        // Entering picture-in-picture clears fromAppBackground, so the next onActive is not
        // counted as a return from the background, and video-play tracking is turned off.
        if (playerMode == PlayerMode.PICTURE_IN_PICTURE) {
            fromAppBackground = false
            setShouldTrackVideoPlay(false)
        }
    }

    override fun setPlayerType(playerType: VideoRequestPlayerType) {
        playerTracker.videoRequestPlayerType = playerType
    }

    /**
     * Background audio also switches to audio-only mode and marks requests as background audio;
     * turning it off reverses both.
     */
    override fun setIsBeingUsedInBackgroundAudio(isBeingUsedInBackgroundAudio: Boolean) {
        this.isBeingUsedInBackgroundAudio = isBeingUsedInBackgroundAudio
        if (isBeingUsedInBackgroundAudio) {
            setAudioOnlyMode(true)
            setPlayerType(VideoRequestPlayerType.BACKGROUND_AUDIO)
        } else {
            setPlayerType(VideoRequestPlayerType.NORMAL)
            setAudioOnlyMode(false)
        }
    }

    /**
     * Reads the player position only in the Finished, FirstPlay, Playing, Paused and Stopped
     * states; Unloaded, Loading and Error report 0, as does a missing player.
     */
    override val currentPositionInMs: Int
        get() = when (playerPresenterStateSubject.value) {
            is PlayerPresenterState.Finished -> playerHolder.doIfInitialized { currentPosition } ?: 0
            is PlayerPresenterState.FirstPlay,
            PlayerPresenterState.Playing,
            PlayerPresenterState.Paused,
            PlayerPresenterState.Stopped,
            -> playerHolder.doIfInitialized { currentPosition } ?: 0
            else -> 0
        }

    override fun playerMetadataObserver(): Flowable<PlayerEvent.Metadata> {
        return playerEventSubject.flow()
    }

    open fun audioOnlyModeObserver(): Flowable<Boolean> = audioOnlyBehaviorSubject.flow()

    /**
     * Stops the library-play and requirements timers for the current source, which the open and
     * onPlayerReady steps started. During an ad the play is not tracked, but the state still
     * becomes FirstPlay.
     */
    override fun onFirstPlay() {
        videoErrorRetryCount = 0
        val trackingId = playerSource?.let { getTrackingId(it) }
        if (trackingId != null) {
            fmpTracker.stopPlayerLibraryPlayTimer(trackingId)
            fmpTracker.stopPlayerRequirementsTimer(trackingId)
        }

        if (!adPlaybackMode.isAdPlaying) {
            playerTracker.trackVideoPlayOrResume(referrerProperties)
            setShouldTrackVideoPlay(true)
            onVideoPlaybackStarted()
        }

        playerPresenterStateSubject.onNext(PlayerPresenterState.FirstPlay)
    }

    /**
     * The state is set to Playing first because maybeRequestAudioFocus only asks for focus in that
     * state.
     */
    override fun onPlaybackStarted() {
        playerPresenterStateSubject.onNext(PlayerPresenterState.Playing)
        maybeRequestAudioFocus()
    }

    override fun onSizeChanged() {
        updatePlayerAspectRatio()

        playerHolder.doIfInitialized {
            sizeChangedEventSubject.onNext(VideoAspectRatio(this.videoWidth, this.videoHeight))
        }
    }

    override fun onStopped() {
        playerPresenterStateSubject.onNext(PlayerPresenterState.Stopped)
    }

    override fun onPaused() {
        playerPresenterStateSubject.onNext(PlayerPresenterState.Paused)
    }

    /**
     * Every buffering start moves to Loading, but only an empty buffer counts as a buffer-empty
     * event.
     */
    override fun onBufferingStarted(bufferReason: BufferReason) {
        playerPresenterStateSubject.onNext(PlayerPresenterState.Loading)

        if (bufferReason == BufferReason.BUFFER_EMPTY) {
            playerTracker.trackBufferEmpty()
        }
    }

    /**
     * The new state follows the player's own state: PLAYING becomes Playing, PAUSED becomes
     * Paused, and anything else, including a missing player, stays Loading. The reason then
     * decides the tracked event: a refill for an empty buffer, a successful seek for a seek.
     */
    override fun onBufferingCompleted(bufferReason: BufferReason) {
        when (playerHolder.doIfInitialized { state }) {
            TwitchPlayer.PlaybackState.PLAYING -> {
                playerPresenterStateSubject.onNext(PlayerPresenterState.Playing)
            }
            TwitchPlayer.PlaybackState.PAUSED -> {
                playerPresenterStateSubject.onNext(PlayerPresenterState.Paused)
            }
            else -> {
                playerPresenterStateSubject.onNext(PlayerPresenterState.Loading)
            }
        }

        when (bufferReason) {
            BufferReason.BUFFER_EMPTY -> {
                playerTracker.trackBufferRefill()
            }
            BufferReason.SEEK -> {
                playerTracker.trackVideoSeekSuccess()
            }
            else -> {
            }
        }
    }

    /**
     * Video and playlist errors share the same retry budget through handleError.
     */
    override fun onVideoError(e: Exception) {
        handleError(e)
    }

    override fun onPlaylistError(e: Exception) {
        handleError(e)
    }

    /**
     * During an ad nothing happens, so the end of an ad does not end the tracked video.
     */
    override fun onFinished() {
        if (!adPlaybackMode.isAdPlaying) {
            playerPresenterStateSubject.onNext(PlayerPresenterState.Finished(false))
            onVideoPlaybackStopped()
            playerTracker.trackVideoEnd()
        }
    }

    /**
     * The flag is set before comparing, so toPlayerImplementation reflects the fallback choice.
     * With no player held, the null on the right also counts as a difference, so a player is
     * created.
     */
    override fun onShouldUseFallbackPlayer() {
        playerConfiguration.useFallbackPlayer = true
        if (playerConfiguration.toPlayerImplementation() != playerHolder.doIfInitialized { playerImplementation }) {
            recreatePlayer()
        }
    }

    override fun onAnalyticsEvent(name: String, errorString: String?) {
        playerTracker.trackPlayerCoreEvent(name, errorString, referrerProperties)
    }

    override fun onReassignment(reassignmentModel: ReassignmentModel) {
        playerTracker.onReassignment(
            reassignmentModel.node,
            reassignmentModel.cluster,
            reassignmentModel.servingId
        )
    }

    /**
     * Every cue marks captions as available. A non-empty cue with captions on is shown and
     * restarts the hide timer; an empty cue or captions off hides the caption view.
     */
    override fun onCCReceived(cc: String) {
        hasCC = true
        lastCC = cc
        if (ccEnabled && cc.isNotEmpty()) {
            playerViewDelegate?.updateCC(cc)
            resetCCHideTimer()
        } else {
            playerViewDelegate?.hideCC()
        }
    }

    /**
     * Every metadata event is published first; only PlayerMetadata with a segment offset updates
     * currentSegmentOffsetInSeconds.
     */
    override fun onMetadataEvent(metadataEvent: PlayerEvent.Metadata) {
        playerEventSubject.onNext(metadataEvent)
        when (metadataEvent) {
            is PlayerEvent.Metadata.PlayerMetadata -> {
                metadataEvent.playerMetadataModel.segmentOffset?.let {
                    currentSegmentOffsetInSeconds = it.toLong()
                }
            }
            else -> Unit
        }
    }

    /**
     * Ends the library-load timer and starts the library-play timer that onFirstPlay stops; with
     * no source opened, neither timer is touched.
     */
    override fun onPlayerReady() {
        val trackingId = playerSource?.let { getTrackingId(it) }
        if (trackingId != null) {
            fmpTracker.stopPlayerLibraryLoadTimer(trackingId)
            fmpTracker.startPlayerLibraryPlayTimer(trackingId)
        }
    }

    /**
     * Reads the player without logging when none is held; numeric fields the player cannot supply
     * fall back to -1 and the rest to null.
     */
    override val playerSnapshotForTracking: IPlayerPresenterTracker.PlayerSnapshotProvider.PlayerSnapshot
        get() {
            val twitchPlayerSnapshot: PlayerTrackingSnapshot? =
                playerHolder.doIfInitialized(logIfNotInitialized = false) { trackingSnapshot }
            return IPlayerPresenterTracker.PlayerSnapshotProvider.PlayerSnapshot(
                playerImplementation.toString(),
                twitchPlayerSnapshot?.version,
                currentPlaybackQuality,
                twitchPlayerSnapshot?.manifestBitrate,
                isMuted,
                adPlaybackMode.isAdPlaying,
                currentSegmentOffsetInSeconds,
                twitchPlayerSnapshot?.currentQuality,
                durationInMs,
                playerViewDelegate?.playbackView?.getView(),
                twitchPlayerSnapshot?.currentBufferSizeInSeconds,
                twitchPlayerSnapshot?.handwaveLatencyMs,
                playerConfiguration.useFallbackPlayer,
                twitchPlayerSnapshot?.totalDroppedFrames ?: -1,
                playerTracker.bufferEmptyCount,
                playerTracker.minutesLogged,
                twitchPlayerSnapshot?.averageBitrate ?: -1L,
                twitchPlayerSnapshot?.currentBitrateEstimate ?: -1L,
                twitchPlayerSnapshot?.currentBandwidthEstimate ?: -1L,
                twitchPlayerSnapshot?.totalDecodedFrames ?: -1,
                twitchPlayerSnapshot?.protocol
            )
        }

    @CallSuper
    open fun onVideoPlaybackStarted() {
        playerTracker.startMinutesWatchedTracking()
    }

    @CallSuper
    open fun onVideoPlaybackStopped() {
        playerTracker.stopMinutesWatchedTracking()
    }

    @CallSuper
    open fun releaseResources() {
        releaseCurrentPlayer()
        renderView = null
        playerTracker.stopMinutesWatchedTracking()
    }

    /**
     * The source is stored even when no player is held, so a player created later opens it if
     * isCurrentContentValid holds.
     */
    fun open(uri: android.net.Uri, sourceType: TwitchPlayer.UrlSourceType) {
        val source = PlayerMediaSource.Uri(
            uri = uri,
            type = sourceType
        )
        playerSource = source
        playerHolder.doIfInitialized { open(source) }
    }

    /**
     * Same as the Uri overload, with the source kept as a URL string.
     */
    fun open(url: String, sourceType: TwitchPlayer.UrlSourceType) {
        val source = PlayerMediaSource.Url(
            url = url,
            type = sourceType
        )
        playerSource = source
        playerHolder.doIfInitialized { open(source) }
    }

    /**
     * Returns the player's result for the manifest, or false when no player is held.
     */
    fun open(manifestModel: ManifestModel, sourceType: TwitchPlayer.UrlSourceType, requestedQualityName: String?): Boolean {
        val source = PlayerMediaSource.Manifest(
            manifestModel = manifestModel,
            type = sourceType,
            requestedQuality = requestedQualityName
        )
        playerSource = source
        return playerHolder.doIfInitialized { open(source) } ?: false
    }

    /**
     * The seek goes to the player first; the tracker then gets the position, target, duration and
     * elapsed-realtime timestamp along with the trigger.
     */
    open fun seekTo(positionInMs: Int, seekTrigger: SeekTrigger = SeekTrigger.UNSPECIFIED) {
        playerHolder.doIfInitialized { seekTo(positionInMs) }
        val seekInformation = SeekInformation(
            currentPositionInMs.toLong(),
            positionInMs.toLong(),
            durationInMs.toLong(),
            SystemClock.elapsedRealtime(),
            seekTrigger = seekTrigger
        )

        playerTracker.startSeek(seekInformation)
    }

    /**
     * The new player is configured from playerSetup and reopens the stored source, so settings and
     * content carry over.
     */
    fun recreatePlayer() {
        releaseCurrentPlayer()
        createPlayerAndAttachSurface()
    }

    fun toggleMute() {
        isMuted = !isMuted
    }

    fun sizeChangedEventObserver(): Flowable<VideoAspectRatio> = sizeChangedEventSubject.flow()

    fun setShouldTrackVideoPlay(shouldTrackVideoPlay: Boolean) {
        playerTracker.shouldTrackVideoPlay = shouldTrackVideoPlay
    }

    fun setTrackMinutesWatched(shouldTrack: Boolean) {
        playerTracker.shouldTrackMinutesWatched = shouldTrack
    }

    val durationInMs: Int
        get() = playerHolder.doIfInitialized { duration } ?: 0

    /**
     * Returns true only when a resume was issued; a resume from PAUSED, STOPPED or
     * PLAYBACK_COMPLETE starts a new playback session id. A missing player, or any other state,
     * changes nothing.
     */
    protected fun togglePlayPauseState(): Boolean {
        var resume = false
        when (playerHolder.doIfInitialized { state }) {
            TwitchPlayer.PlaybackState.PLAYING -> pause()
            TwitchPlayer.PlaybackState.PAUSED,
            TwitchPlayer.PlaybackState.STOPPED,
            TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE,
            -> {
                playerTracker.generateNewPlaybackSessionId()
                resume()
                resume = true
            }
            else -> { // no-op
            }
        }
        return resume
    }

    /**
     * Sets the DRM flag first so toPlayerImplementation and getRenderView reflect it, and
     * recreates the player when the held one has a different implementation. With no player held
     * this logs a non-fatal and does nothing else.
     */
    protected fun preparePlayerForDrm() {
        playerConfiguration.isDrmContent = true
        playerHolder.doIfInitialized(logIfNotInitialized = true) {
            val hasCorrectImplementation = playerImplementation == playerConfiguration.toPlayerImplementation()
            if (hasCorrectImplementation.not()) {
                recreatePlayer()
            }
            setDrmEnabled(true)
        }
    }

    /**
     * Manifest and URL sources use fromStreamManifestString; a URI source uses its string form
     * with no second argument.
     */
    private fun getTrackingId(playerSource: PlayerMediaSource): FmpTrackingId =
        when (playerSource) {
            is PlayerMediaSource.Manifest -> fmpTrackingIdFactory.fromStreamManifestString(playerSource.manifestModel.rawManifestString)
            is PlayerMediaSource.Uri -> fmpTrackingIdFactory.create(playerSource.uri.toString(), null)
            is PlayerMediaSource.Url -> fmpTrackingIdFactory.fromStreamManifestString(playerSource.url)
        }

    /**
     * The holder is switched to the new player only after opening and attaching, so during those
     * calls other methods still see the previous holder.
     */
    private fun createPlayerAndAttachSurface() {
        val player = createPoolablePlayer()
        if (isCurrentContentValid) {
            playerSource?.let {
                player.open(it)
            }
        }
        getRenderView()?.let { player.attachPlaybackView(it) }
        playerHolder = PlayerHolder.Present(player)
    }

    /**
     * The factory receives this presenter as listener and the runtime subclass name as tag, and
     * applies the current playerSetup to the new player.
     */
    private fun createPoolablePlayer() = playerFactory.createPlayer(
        playerConfiguration = playerConfiguration,
        listener = this,
        callerTag = this::class.java.simpleName,
        configurePlayer = { playerSetup.applyToPlayer(it) }
    )

    /**
     * Does nothing, without logging, when no player is held; the holder itself is not changed
     * here.
     */
    private fun releaseCurrentPlayer() {
        playerHolder.doIfInitialized(logIfNotInitialized = false) {
            playerFactory.releasePlayer(
                twitchPlayer = this,
                callerTag = this::class.java.simpleName
            )
        }
    }

    /**
     * Retries while fewer than five errors have been counted since the last first play. With a
     * count of 4, the error retries and the count becomes 5; the next error finds 5 < 5 false,
     * publishes Error and stops. Each error is tracked together with whether a retry was allowed.
     */
    private fun handleError(exception: Exception) {
        val is403FetchError = exception.isStreamUrlNotFoundError()
        val retryAllowed = videoErrorRetryCount < MAX_NUM_VIDEO_ERROR_RETRIES
        if (retryAllowed) {
            onRecoverableError(is403FetchError, videoErrorRetryCount)
        } else {
            playerPresenterStateSubject.onNext(PlayerPresenterState.Error(exception))
            stop()
        }
        playerTracker.trackVideoError(exception, retryAllowed)
        videoErrorRetryCount++
    }

    /**
     * Hides the captions now, as while an ad covers the stream.
     */
    fun hideCC() {
        // Cancels the pending auto-hide so it cannot run after this.
        hideCCDisposable?.dispose()
        playerViewDelegate?.hideCC()
    }

    /**
     * Shows the last caption cue again when captions are on; later cues show as usual.
     */
    fun maybeShowCC() {
        val cc = lastCC
        // Captions off or no cue seen yet leaves the view as it is.
        if (ccEnabled && !cc.isNullOrEmpty()) {
            playerViewDelegate?.updateCC(cc)
            resetCCHideTimer()
        }
    }

    /**
     * Each call replaces the previous timer, so a caption stays up until 3 seconds pass without a
     * new cue.
     */
    private fun resetCCHideTimer() {
        hideCCDisposable?.dispose()
        hideCCDisposable = Completable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                playerViewDelegate?.hideCC()
            }
    }

    private fun Exception.getResponseCode(): Int {
        // Only network player exceptions carry an HTTP code; any other exception yields -1, which
        // matches neither check below.
        return if (this is PlayerException.Network) this.responseCode else -1
    }

    /**
     * True for HTTP 403 or 404; handleError passes the result on to onRecoverableError.
     */
    private fun Exception.isStreamUrlNotFoundError(): Boolean {
        val errorResponseCode = getResponseCode()
        return errorResponseCode == HttpURLConnection.HTTP_FORBIDDEN ||
            errorResponseCode == HttpURLConnection.HTTP_NOT_FOUND
    }

    /**
     * No focus is requested while muted or in any state other than Playing; onPlaybackStarted asks
     * again once playback is under way.
     */
    private fun maybeRequestAudioFocus() {
        if (playerPresenterStateSubject.value == PlayerPresenterState.Playing && isMuted.not()) {
            audioFocusPresenter.requestAudioFocus()
        }
    }

    /**
     * Starts the library-load and requirements timers for the source, then opens it. A manifest
     * returns the player's own result, while URI and URL sources always report true.
     */
    private fun TwitchPlayer.open(playerSource: PlayerMediaSource): Boolean {
        fmpTracker.startPlayerLibraryLoadTimer(getTrackingId(playerSource))
        fmpTracker.startPlayerRequirementsTimer(getTrackingId(playerSource))
        return when (playerSource) {
            is PlayerMediaSource.Manifest -> {
                open(playerSource.manifestModel, playerSource.type, playerSource.requestedQuality)
            }
            is PlayerMediaSource.Uri -> {
                open(playerSource.uri, playerSource.type)
                true
            }
            is PlayerMediaSource.Url -> {
                open(playerSource.url, playerSource.type)
                true
            }
        }
    }

    /**
     * The three kinds of content the open methods accept, each with the source type the player
     * needs.
     */
    private sealed class PlayerMediaSource {
        data class Uri(
            val uri: android.net.Uri,
            val type: TwitchPlayer.UrlSourceType,
        ) : PlayerMediaSource()

        data class Url(
            val url: String,
            val type: TwitchPlayer.UrlSourceType,
        ) : PlayerMediaSource()

        data class Manifest(
            val manifestModel: ManifestModel,
            val type: TwitchPlayer.UrlSourceType,
            val requestedQuality: String?
        ) : PlayerMediaSource()
    }

    /**
     * When false, a newly created player does not reopen the stored source.
     */
    abstract val isCurrentContentValid: Boolean

    /**
     * Gating stops playback, and attemptPlayerStart refuses to start until removeMatureGate.
     */
    override fun matureGateStream() {
        isStreamGated = true
        stop()
    }

    /**
     * Clearing the gate starts the held player again, if one is held.
     */
    override fun removeMatureGate() {
        isStreamGated = false
        start()
    }

    /**
     * Wraps the player so every access goes through doIfInitialized; Absent is a single shared
     * object holding no player, and Present always holds one.
     */
    private sealed class PlayerHolder(private val twitchPlayer: TwitchPlayer?) {
        object Absent : PlayerHolder(null)
        class Present(twitchPlayer: TwitchPlayer) : PlayerHolder(twitchPlayer)

        /**
         * If our presenter's player is present, we'll run the receiver.
         * Otherwise, we'll return a null value and optionally log a non-fatal exception to
         * help us identify unexpected cases. If you have a default value (i.e. setting something to false/0) and you would rather return
         * that instead of null, set [logIfNotInitialized] to false.
         */
        fun <T> doIfInitialized(logIfNotInitialized: Boolean = true, body: TwitchPlayer.() -> T): T? {
            /**
             * The player is read into a local val, so the smart cast to non-null holds for the
             * call.
             */
            return if (twitchPlayer != null) {
                twitchPlayer.body()
            } else {
                if (logIfNotInitialized) {
                    CrashReporterUtil.logNonFatalException(IllegalStateException(), R.string.base_player_is_not_initialized)
                }
                null
            }
        }
    }
}
