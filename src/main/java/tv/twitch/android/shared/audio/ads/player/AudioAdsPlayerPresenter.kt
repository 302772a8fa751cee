/*
 * Plays the audio ads of a pod one after another through a lazily created MP3 TwitchPlayer, driven
 * by a state machine. Callers, player callbacks, audio focus events, lifecycle changes, device
 * mute changes and timeouts become Events; reduce maps each Event and the current State to a new
 * State plus Actions. The action handler then runs the side effects, such as opening, pausing or
 * stopping the player, reporting to the ad trackers and starting or clearing the load and
 * buffering timeouts. A progress timer fed by timerEventDispatcher sends seconds played back in as
 * TimeUpdated events. LoadAd, StopAd and TimeUpdated actions are also published to outside
 * observers through observePlayerUpdates.
 */
package tv.twitch.android.shared.audio.ads.player

import android.content.Context
import android.provider.Settings
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.models.player.AudioFocusEvent
import tv.twitch.android.models.player.BufferReason
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.ReassignmentModel
import tv.twitch.android.provider.background.audio.IAudioDeviceManager
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AudioAd
import tv.twitch.android.shared.ads.models.AudioAdsPod
import tv.twitch.android.shared.ads.models.sdk.errors.AmazonVideoAdsError
import tv.twitch.android.shared.ads.models.sdk.errors.PlaybackError
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.pub.IAdsLoudnessNormalizer
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.audio.ads.AudioAdErrorReporter
import tv.twitch.android.shared.player.ads.AudioLevelProvider
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.core.TwitchPlayerListener
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.models.ContentFormat
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.util.isInitialized
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

/**
 * Also acts as the TwitchPlayerListener of the player it creates, so player callbacks come back to
 * this presenter as state machine events.
 */
class AudioAdsPlayerPresenter @Inject constructor(
    private val playerFactory: PlayerFactory,
    playerConfigurationFactory: PlayerConfiguration.Factory,
    private val adsLoudnessNormalizer: IAdsLoudnessNormalizer,
    audioAdsPlayerTimer: AudioAdsPlayerTimer,
    private val deviceAudioStatusObserver: DeviceAudioStatusObserver,
    private val context: Context,
    private val eventReporter: EventReporterKt,
    private val audioAdErrorReporter: AudioAdErrorReporter,
    private val adTracker: AdTracker,
    @Named("MainThreadScheduler") private val mainThreadScheduler: Scheduler,
    private val adSessionContextProvider: AdSessionContextProvider,
    private val audioDeviceManager: IAudioDeviceManager,
    @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    private val audioFocusEventDataProvider: DataProvider<AudioFocusEvent>,
    private val audioLevelProvider: AudioLevelProvider
) : RxPresenter<AudioAdsPlayerPresenter.State, BaseViewDelegate>(),
    TwitchPlayerListener {

    /**
     * The player is built only on first use of value, with this presenter as its listener and the
     * class simple name as its tag; onDestroy releases it under the same tag.
     */
    private val twitchPlayer: Lazy<TwitchPlayer> = lazy {
        playerFactory.createPlayer(
            playerConfigurationFactory.create(ContentFormat.MP3),
            this,
            javaClass.simpleName
        )
    }

    /**
     * Carries PauseAd, BufferStart and AdPlaybackStart actions to AudioAdsPlayerTimer, whose
     * progress output comes back as Event.TimeUpdated in init.
     */
    private val timerEventDispatcher: EventDispatcher<Action> = EventDispatcher()

    /**
     * Hold the pending timeout subscriptions from startTimeOut; the code clears them by assigning
     * null through the AutoDisposeProperty delegate.
     */
    private var bufferingTimeoutDisposable: Disposable? by AutoDisposeProperty()
    private var loadingTimeoutDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Starts Inactive with isInBackgroundAudio false; reduce decides the next State and the
     * Actions, and the handler below maps each Action to one private side-effect method.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Inactive(false),
        processor = { state, event ->
            reduce(state, event)
        },
        actionHandler = { action ->
            when (action) {
                is Action.AdjustVolume -> {
                    setVolume(action.expectedAudioLevel)
                }
                is Action.LoadAd -> {
                    loadAd(action)
                }
                is Action.PauseAd -> {
                    pauseAdAndPushEventForTimer()
                }
                is Action.ResumeAd -> {
                    resumeAd()
                }
                is Action.StopAd -> {
                    stopAd(action.stopReason)
                }
                is Action.TimeUpdated -> {
                    updateReporterSecondsPlayed(action.secondsPlayed)
                }
                is Action.BufferStart -> {
                    pushBufferEventForTimer()
                }
                is Action.BufferComplete -> {
                    reportBufferCompleteAndStopTimeoutTimer()
                }
                is Action.AdPlaybackStart -> {
                    pushPlaybackStartEventForTimer(action.adDurationSeconds, action.secondsPlayed, action.adId)
                }
                is Action.ReportVolumeEvent -> {
                    sendVolumeEventReporting(action.isMute)
                }
                is Action.ReportError -> {
                    reportError(action.error, action.message)
                }
                is Action.ReportAdPodComplete -> {
                    reportAdPodComplete()
                }
                is Action.StopTimeoutTimers -> {
                    stopTimeoutTimers()
                }
                is Action.ReportComplete -> {
                    sendCompleteReporting(action.lastAdStopReason)
                }
            }
        }
    )

    /**
     * Registering the state machine and the reporters ties them to this presenter's lifecycle
     * before any observer below is set up.
     */
    init {
        registerStateMachine(stateMachine)
        registerSubPresentersForLifecycleEvents(eventReporter)
        this.registerInternalObjectForLifecycleEvents(audioAdErrorReporter)
        // Progress from the timer is moved to the main thread before it is pushed, so TimeUpdated
        // is reduced on the same thread as the other events.
        directSubscribe(
            audioAdsPlayerTimer.capturePlaybackProgress(timerEventDispatcher.eventObserver()).mainThread()
        ) { stateMachine.pushEvent(Event.TimeUpdated(it)) }
        observeDeviceVolumeChange()
        observePlaybackStatusAndReportEvents()
        observeAudioFocusEvents()
    }

    /**
     * Only takes effect while Inactive; an Active state drops AdReceived, so a new pod is ignored
     * until the current one stops. A null playerAudioLevel makes setVolume fall back to the
     * normalized ad level.
     */
    fun playAd(
        audioAdsPod: AudioAdsPod,
        currentAdPosition: Int,
        currentAd: AudioAd,
        secondsPlayed: Int,
        playerAudioLevel: Float?
    ) {
        stateMachine.pushEvent(Event.AdReceived(audioAdsPod, currentAdPosition, currentAd, secondsPlayed, playerAudioLevel))
    }

    /**
     * Only LoadAd, StopAd and TimeUpdated produce a public update; every other action maps to an
     * empty Flowable. Each inner Flowable emits at most once, so switchMap works here as a
     * one-to-one filter and mapping.
     */
    fun observePlayerUpdates(): Flowable<AudioAdsPlayerPresenterPub> = stateMachine.observeActions().switchMap { action ->
        when (action) {
            is Action.BufferComplete, is Action.BufferStart,
            is Action.ResumeAd, is Action.PauseAd,
            is Action.ReportVolumeEvent,
            is Action.ReportError,
            is Action.AdPlaybackStart,
            is Action.ReportComplete,
            is Action.AdjustVolume, is Action.ReportAdPodComplete, is  Action.StopTimeoutTimers -> {
                Flowable.empty<AudioAdsPlayerPresenterPub>()
            }
            is Action.LoadAd -> {
                Flowable.just<AudioAdsPlayerPresenterPub>(
                    AudioAdsPlayerPresenterPub.LoadAd(
                        currentAd = action.currentAd,
                        adPosition = action.adPosition,
                        secondsPlayed = action.secondsPlayed
                    )
                )
            }
            is Action.StopAd -> {
                Flowable.just<AudioAdsPlayerPresenterPub>(
                    AudioAdsPlayerPresenterPub.StopAd(
                        stopReason = action.stopReason
                    )
                )
            }
            is Action.TimeUpdated -> {
                Flowable.just<AudioAdsPlayerPresenterPub>(
                    AudioAdsPlayerPresenterPub.TimeUpdated(
                        secondsPlayed = action.secondsPlayed,
                        adId = action.adId
                    )
                )
            }
        }
    }

    /**
     * Pause and resume go through the state machine so the Active state's isPaused flag follows
     * them; level changes go straight to the player and do not touch the stored player volume.
     */
    private fun observeAudioFocusEvents() =
            directSubscribe(audioFocusEventDataProvider.dataObserver()) { audioFocusEvent ->
                when (audioFocusEvent) {
                    AudioFocusEvent.ResetAudioLevel -> {
                        twitchPlayer.value.setAudioLevel(audioLevelProvider.playerVolume)
                    }
                    AudioFocusEvent.PauseAd -> {
                        stateMachine.pushEvent(Event.AdPaused)
                    }
                    AudioFocusEvent.ResumeAd -> {
                        stateMachine.pushEvent(Event.AdResumed)
                    }
                    AudioFocusEvent.DuckAudioLevel -> {
                        twitchPlayer.value.setAudioLevel(audioLevelProvider.duckedAudioLevel)
                    }
                }
            }

    fun togglePlayPause() {
        stateMachine.pushEvent(Event.TogglePlayerPlayPause)
    }

    /**
     * Returns the last volume applied by setVolume or set elsewhere on the provider, not a value
     * read from the player.
     */
    fun getPlayerAudioLevel(): Float {
        return audioLevelProvider.playerVolume
    }

    fun pausePlayer() {
        stateMachine.pushEvent(Event.AdPaused)
    }

    fun resumePlayer() {
        stateMachine.pushEvent(Event.AdResumed)
    }

    /**
     * Stored in both states, so the flag survives moving between Inactive and Active and later
     * decides what OnInactive does.
     */
    fun setIsBeingUsedInBackgroundAudio(isBeingUsedInBackgroundAudio: Boolean) {
        stateMachine.pushEvent(Event.OnBackgroundAudioStateChanged(isBeingUsedInBackgroundAudio))
    }

    /**
     * The stop event is pushed first so a playing ad is stopped and reported before the player is
     * released; the isInitialized block keeps a never-used lazy player from being created only to
     * be released.
     */
    override fun onDestroy() {
        stateMachine.pushEvent(Event.AdStopped(AdStopReason.TheatreClosed))
        twitchPlayer.isInitialized {
            playerFactory.releasePlayer(it, javaClass.simpleName)
        }

        super.onDestroy()
    }

    override fun onInactive() {
        super.onInactive()
        // Handled only while Active: it may keep playing, hand off to background audio or pause,
        // depending on audioDeviceManager.
        stateMachine.pushEvent(Event.OnInactive)
    }

    /**
     * Resumes a paused ad on return to the foreground; in the Inactive state the AdResumed event
     * changes nothing.
     */
    override fun onActive() {
        super.onActive()
        stateMachine.pushEvent(Event.AdResumed)
    }

    // TwitchPlayerListener

    override fun onCCReceived(cc: String) {}
    override fun onMetadataEvent(metadataEvent: PlayerEvent.Metadata) {}
    override fun onShouldUseFallbackPlayer() {}
    override fun onSizeChanged() {}
    override fun onReassignment(reassignmentModel: ReassignmentModel) {}
    override fun onPlayerReady() {}
    override fun onFirstPlay() {}
    override fun onStopped() {}
    override fun onAnalyticsEvent(eventName: String, eventProps: String?) {}

    /**
     * Reduced into AdPlaybackStart plus StopTimeoutTimers, so the first playback start clears the
     * load timeout.
     */
    override fun onPlaybackStarted() {
        stateMachine.pushEvent(Event.AdPlayBackStarted)
    }

    override fun onBufferingStarted(bufferReason: BufferReason) {
        stateMachine.pushEvent(Event.BufferingStarted)
    }

    override fun onBufferingCompleted(bufferReason: BufferReason) {
        stateMachine.pushEvent(Event.BufferingCompleted)
    }

    /**
     * Video and playlist errors alike end the current ad with PlayerError, which reports
     * LINEAR_AD_UNPLAYABLE and moves to the next ad if there is one.
     */
    override fun onVideoError(e: Exception) {
        stateMachine.pushEvent(Event.PlayerError(e))
    }

    override fun onPlaylistError(e: Exception) {
        stateMachine.pushEvent(Event.PlayerError(e))
    }

    override fun onPaused() {}

    /**
     * The only path to AdStopReason.FinishedPlaying, which is the one reason that triggers
     * reportComplete.
     */
    override fun onFinished() {
        stateMachine.pushEvent(Event.AdStopped(AdStopReason.FinishedPlaying))
    }

    /**
     * Inputs to reduce; every source, whether caller, player, timer, timeout or lifecycle, is
     * turned into one of these before any state change.
     */
    sealed class Event: StateUpdateEvent {
        data class AdReceived(
            val audioAdsPod: AudioAdsPod,
            val currentAdPosition: Int,
            val currentAd: AudioAd,
            val secondsPlayed: Int,
            val playerAudioLevel: Float?
        ): Event()
        data class AdStopped(val adStopReason: AdStopReason): Event()
        object AdResumed: Event()
        object AdPaused: Event()
        data class TimeUpdated(val secondsPlayed: Int): Event()
        object BufferingStarted: Event()
        object BufferingCompleted: Event()
        object AdPlayBackStarted: Event()
        data class VolumeEventTriggered(val isMute: Boolean): Event()
        object TogglePlayerPlayPause: Event()
        data class PlayerError(val exception: Exception): Event()
        object BufferingTimeout: Event()
        object LoadingTimeout: Event()
        object OnInactive: Event()
        data class OnBackgroundAudioStateChanged(val isBeingUsedInBackgroundAudio: Boolean): Event()
    }

    /**
     * Pure state transition apart from the audioDeviceManager check on OnInactive; all side
     * effects are expressed as Actions returned with the new State.
     */
    private fun reduce(
        state: State,
        event: Event
    ): StateAndAction<State, Action> = when(state) {
        is State.Inactive -> {
            // Inactive only reacts to a new ad and to the background audio flag; every other event
            // leaves the state as is with no action.
            when (event) {
                is Event.AdReceived -> {
                    // AdjustVolume is listed before LoadAd so the volume is set ahead of opening
                    // the ad source; the background flag is carried over by toActiveState.
                    state.toActiveState(
                        adPodSize = event.audioAdsPod.audioAds.size,
                        adPosition = event.currentAdPosition,
                        audioAdsPod = event.audioAdsPod,
                        currentAd = event.currentAd,
                        secondsPlayed = event.secondsPlayed
                    ) + Action.AdjustVolume(event.playerAudioLevel) + Action.LoadAd(
                        event.currentAd,
                        event.currentAdPosition,
                        event.secondsPlayed
                    )
                }
                is Event.OnBackgroundAudioStateChanged -> {
                    state.copy(isInBackgroundAudio = event.isBeingUsedInBackgroundAudio).noAction()
                }
                is Event.AdPlayBackStarted, is Event.AdResumed, is Event.AdPaused,
                is Event.TimeUpdated, is Event.BufferingCompleted, is Event.TogglePlayerPlayPause,
                is Event.BufferingStarted, is Event.AdStopped, is Event.VolumeEventTriggered,
                is Event.PlayerError, is Event.BufferingTimeout, is Event.LoadingTimeout,
                is Event.OnInactive -> {
                    state.noAction()
                }
            }
        }
        is State.Active -> {
            // Buffering and playback start events keep the state and only add actions; pause,
            // resume and time updates copy the state with new fields.
            when (event) {
                is Event.AdStopped -> {
                    state.stopAdOrStartNextAd(event.adStopReason)
                }
                is Event.AdPaused -> {
                    state.copy(isPaused = true) + Action.PauseAd
                }
                is Event.AdResumed -> {
                    state.copy(isPaused = false) + Action.ResumeAd
                }
                is Event.TimeUpdated -> {
                    // Example: the timer reports 3 for ad "a1", so secondsPlayed becomes 3 and
                    // TimeUpdated(3, "a1") is published and sent to the reporter.
                    state.copy(secondsPlayed = event.secondsPlayed) + Action.TimeUpdated(
                        event.secondsPlayed,
                        state.currentAd.adId
                    )
                }
                is Event.BufferingStarted -> {
                    state + Action.BufferStart
                }
                is Event.BufferingCompleted -> {
                    state + Action.BufferComplete
                }
                is Event.AdPlayBackStarted -> {
                    // Uses the stored secondsPlayed, so after a resume from a seek the timer gets
                    // the real starting offset.
                    state + Action.AdPlaybackStart(
                        state.currentAd.durationSeconds,
                        state.secondsPlayed,
                        state.currentAd.adId
                    ) + Action.StopTimeoutTimers
                }
                is Event.VolumeEventTriggered -> {
                    // Mute and unmute are reported only while the ad is not paused.
                    state.reportVolumeEventsWhenActivePlaying(event.isMute)
                }
                is Event.TogglePlayerPlayPause -> {
                    state.startOrPauseAd()
                }
                is Event.PlayerError -> {
                    state.stopAdOrStartNextAd(AdStopReason.Error.PlayerError(event.exception))
                }
                is Event.BufferingTimeout -> {
                    state.stopAdOrStartNextAd(AdStopReason.Error.BufferTimeout)
                }
                is Event.LoadingTimeout -> {
                    state.stopAdOrStartNextAd(AdStopReason.Error.LoadTimeout)
                }
                is Event.OnBackgroundAudioStateChanged -> {
                    state.copy(isInBackgroundAudio = event.isBeingUsedInBackgroundAudio).noAction()
                }
                is Event.AdReceived -> {
                    state.noAction()
                }
                is Event.OnInactive -> {
                    // With background audio allowed and already in use the ad keeps playing; if
                    // allowed but not yet in use the ad stops with WillContinueInBackground; if
                    // not allowed it is paused.
                    if (audioDeviceManager.shouldPlayBackgroundAudio()) {
                        if (state.isInBackgroundAudio) {
                            state.noAction()
                        } else {
                            state.stopAdOrStartNextAd(AdStopReason.WillContinueInBackground)
                        }
                    } else {
                        state.copy(isPaused = true) + Action.PauseAd
                    }
                }
            }
        }
    }

    /**
     * Picks the next step after the current ad ends. Example: a pod of 3 ads at adPosition 2 gives
     * nextAdPosition 3, getOrNull returns null, and the pod ends; at adPosition 0 the ad at
     * position 1 is loaded from second 0.
     */
    private fun State.Active.stopAdOrStartNextAd(reason: AdStopReason): StateAndAction<State, Action> {
        val nextAdPosition = adPosition + 1
        val nextAd = audioAdsPod.audioAds.getOrNull(nextAdPosition)

        return when (reason) {
            is AdStopReason.TheatreClosed, is AdStopReason.WillContinueInBackground -> {
                // Theatre closing or handing off to background audio ends the whole pod at once,
                // without moving to the next ad or reporting pod completion.
                toInactiveState() + Action.StopAd(reason)
            }
            is AdStopReason.Error -> {
                // Each error kind maps to one reported error; only PlayerError carries a message,
                // taken from the exception.
                val action = when (reason) {
                    is AdStopReason.Error.PlayerError -> {
                        Action.ReportError(VASTError.LINEAR_AD_UNPLAYABLE, reason.exception.message)
                    }
                    is AdStopReason.Error.BufferTimeout -> {
                        Action.ReportError(PlaybackError.ERROR_VIDEO_BUFFERING_TIMEOUT, null)
                    }
                    is AdStopReason.Error.LoadTimeout -> {
                        Action.ReportError(VASTError.MEDIA_FILE_LOAD_TIMEOUT, null)
                    }
                }

                // An error does not end the pod while ads remain: the next ad loads and the error
                // is still reported afterwards.
                if (nextAd != null) {
                    toActiveState(
                        adPodSize = adPodSize,
                        adPosition = nextAdPosition,
                        audioAdsPod = audioAdsPod,
                        currentAd = nextAd,
                        secondsPlayed = 0
                    ) + Action.ReportComplete(reason) + Action.LoadAd(nextAd, nextAdPosition, 0) + action
                } else {
                    toInactiveState() + Action.StopAd(reason) + action
                }
            }
            is AdStopReason.FinishedPlaying -> {
                // ReportComplete here leads to reportComplete, since sendCompleteReporting only
                // reports for FinishedPlaying.
                if (nextAd != null) {
                    toActiveState(
                        adPodSize = adPodSize,
                        adPosition = nextAdPosition,
                        audioAdsPod = audioAdsPod,
                        currentAd = nextAd,
                        secondsPlayed = 0
                    ) + Action.ReportComplete(reason) + Action.LoadAd(nextAd, nextAdPosition, 0)
                } else {
                    // Only a finished last ad tracks pod completion; a pod that ends on an error
                    // does not.
                    toInactiveState() + Action.StopAd(reason) + Action.ReportAdPodComplete
                }
            }
        }
    }

    /**
     * Keeps the state unchanged and only decides whether a volume report is sent.
     */
    private fun State.Active.reportVolumeEventsWhenActivePlaying(isMute: Boolean) : StateAndAction<State, Action>  {
        return if (isPaused.not()) {
            this + Action.ReportVolumeEvent(isMute)
        } else {
            this.noAction()
        }
    }

    /**
     * Flips isPaused and issues the matching player action, so one toggle call alternates between
     * pause and resume.
     */
    private fun State.Active.startOrPauseAd() : StateAndAction<State, Action> {
        return if (isPaused) {
            copy(isPaused = false) + Action.ResumeAd
        } else {
            copy(isPaused = true) + Action.PauseAd
        }
    }

    /**
     * Every new Active state starts unpaused and keeps the background audio flag of the state it
     * comes from.
     */
    private fun State.toActiveState(
        adPodSize: Int,
        adPosition: Int,
        audioAdsPod: AudioAdsPod,
        currentAd: AudioAd,
        secondsPlayed: Int
    ) =
        State.Active(
            adPodSize = adPodSize,
            adPosition = adPosition,
            audioAdsPod = audioAdsPod,
            currentAd = currentAd,
            secondsPlayed = secondsPlayed,
            isPaused = false,
            isInBackgroundAudio = isInBackgroundAudio
        )

    /**
     * Drops all pod data and keeps only the background audio flag.
     */
    private fun State.toInactiveState() =
        State.Inactive(
            isInBackgroundAudio = isInBackgroundAudio
        )

    /**
     * isInBackgroundAudio is on both states so OnBackgroundAudioStateChanged can be stored whether
     * or not an ad is playing.
     */
    sealed class State : PresenterState {
        abstract val isInBackgroundAudio: Boolean

        data class Inactive(
            override val isInBackgroundAudio: Boolean
        ) : State() {
            /**
             * Builds an Inactive state from any State, keeping only its background audio flag.
             */
            constructor(state: State) : this(
                isInBackgroundAudio = state.isInBackgroundAudio
            )
        }

        // adPosition indexes audioAdsPod.audioAds, and secondsPlayed is the progress in the
        // current ad, used as the seek offset when it is loaded.
        data class Active(
            val adPodSize: Int,
            val adPosition: Int,
            val audioAdsPod: AudioAdsPod,
            val currentAd: AudioAd,
            val secondsPlayed: Int,
            val isPaused: Boolean,
            override val isInBackgroundAudio: Boolean
        ) : State()
    }

    /**
     * Side effects chosen by reduce; the state machine hands them to the action handler and to
     * observers of observeActions.
     */
    sealed class Action : PresenterAction {
        data class LoadAd(
            val currentAd: AudioAd,
            val adPosition: Int,
            val secondsPlayed: Int
        ): Action()

        data class StopAd(
            val stopReason: AdStopReason
        ): Action()

        object ResumeAd: Action()
        object PauseAd: Action()
        object StopTimeoutTimers: Action()
        object ReportAdPodComplete: Action()
        object BufferStart: Action()
        object BufferComplete: Action()
        data class TimeUpdated(val secondsPlayed: Int, val adId: String): Action()
        data class AdjustVolume(val expectedAudioLevel: Float?): Action()
        data class AdPlaybackStart(val adDurationSeconds: Int, val secondsPlayed: Int, val adId: String): Action()
        data class ReportVolumeEvent(val isMute: Boolean): Action()
        data class ReportError(val error: AmazonVideoAdsError, val message: String?): Action()
        data class ReportComplete(val lastAdStopReason: AdStopReason): Action()
    }

    /**
     * Public form of the three actions other code may react to: loading an ad, stopping playback
     * and progress updates.
     */
    sealed class AudioAdsPlayerPresenterPub {
        data class LoadAd(
            val currentAd: AudioAd,
            val adPosition: Int,
            val secondsPlayed: Int
        ): AudioAdsPlayerPresenterPub()

        data class StopAd(
            val stopReason: AdStopReason
        ): AudioAdsPlayerPresenterPub()

        data class TimeUpdated(
            val secondsPlayed: Int,
            val adId: String
        ): AudioAdsPlayerPresenterPub()
    }

    /**
     * Example: a null volume with a normalized level of 0.5 stores 0.5 as the player volume,
     * applies it to the player and updates the ad session context; if both are null nothing
     * changes.
     */
    private fun setVolume(volume: Float?) {
        (volume ?: adsLoudnessNormalizer.getNormalizedAudioLevel(MultiAdFormat.StandardAudio))?.let {
            audioLevelProvider.playerVolume = it
            twitchPlayer.value.setAudioLevel(it)
            adSessionContextProvider.updatePlayerVolume(it)
        }
    }

    private fun loadAd(action: Action.LoadAd) {
        // Opens the ad source on the shared player, seeks only when resuming part-way, then starts
        // playback.
        with(twitchPlayer.value) {
            open(action.currentAd.sourceUrl, TwitchPlayer.UrlSourceType.AD)
            if (action.secondsPlayed > 0) {
                // Converts whole seconds to milliseconds for seekTo, so secondsPlayed 5 seeks to
                // 5000.
                seekTo(TimeUnit.SECONDS.toMillis(action.secondsPlayed.toLong()).toInt())
            }
            start()
        }
        // Started after every load; the first playback start clears it through StopTimeoutTimers,
        // otherwise it fires LoadingTimeout after 8000 ms and the ad ends with LoadTimeout.
        loadingTimeoutDisposable = startTimeOut(Companion.AD_LOAD_TIMEOUT_MILLISECONDS.toLong()) {
            stateMachine.pushEvent(Event.LoadingTimeout)
        }
    }

    /**
     * The timer is told about the pause before the player pauses, and the pause is then reported
     * to the ad event stream and the reporter.
     */
    private fun pauseAdAndPushEventForTimer() {
        timerEventDispatcher.pushEvent(Action.PauseAd)
        twitchPlayer.value.pause()
        adEventDispatcher.pushEvent(AdEvent.AudioAd.AdPause)
        eventReporter.reportPause()
    }

    private fun resumeAd() {
        twitchPlayer.value.start()
        adEventDispatcher.pushEvent(AdEvent.AudioAd.AdResume)
        eventReporter.reportResume()
    }

    /**
     * Stops the player, reports completion only for FinishedPlaying, and clears both timeouts so
     * none fires after the ad has ended.
     */
    private fun stopAd(stopReason: AdStopReason) {
        twitchPlayer.value.stop()
        sendCompleteReporting(stopReason)
        stopTimeoutTimers()
    }

    private fun updateReporterSecondsPlayed(secondsPlayed: Int) {
        eventReporter.updateSecondsPlayed(secondsPlayed.toFloat())
    }

    /**
     * Starts a 6000 ms buffering timeout; if buffering has not completed by then, BufferingTimeout
     * ends the current ad.
     */
    private fun pushBufferEventForTimer() {
        timerEventDispatcher.pushEvent(Action.BufferStart)
        eventReporter.reportBufferingStart()
        bufferingTimeoutDisposable = startTimeOut(AD_BUFFERING_TIMEOUT_MILLISECONDS.toLong()) {
            stateMachine.pushEvent(Event.BufferingTimeout)
        }
    }

    /**
     * Reports the end of buffering and clears only the buffering timeout, leaving any load timeout
     * running.
     */
    private fun reportBufferCompleteAndStopTimeoutTimer() {
        eventReporter.reportBufferingEnd()
        bufferingTimeoutDisposable = null
    }

    private fun reportAdPodComplete() {
        adTracker.trackAdPodComplete()
    }

    private fun pushPlaybackStartEventForTimer(adDurationSeconds: Int, secondsPlayed: Int, adId: String) {
        timerEventDispatcher.pushEvent(Action.AdPlaybackStart(adDurationSeconds, secondsPlayed, adId))
    }

    private fun sendVolumeEventReporting(isMute: Boolean) {
        if (isMute) {
            eventReporter.reportMute()
        } else {
            eventReporter.reportUnmute()
        }
    }

    /**
     * Stop reasons other than FinishedPlaying, such as errors, theatre close or background
     * hand-off, are not reported as complete.
     */
    private fun sendCompleteReporting(stopReason: AdStopReason) {
        if (stopReason == AdStopReason.FinishedPlaying) {
            eventReporter.reportComplete()
        }
    }

    private fun reportError(error: AmazonVideoAdsError, message: String?) {
        audioAdErrorReporter.recordError(error, message)
    }

    /**
     * Clears both timeouts; called on playback start and when an ad stops.
     */
    private fun stopTimeoutTimers() {
        bufferingTimeoutDisposable = null
        loadingTimeoutDisposable = null
    }

    private fun observeDeviceVolumeChange() {
        // The mapped flag is made distinct so that the many Active copies, for example one per
        // time update, register the observer once, and it is unregistered once when the state goes
        // back to Inactive.
        stateObserver()
            .map { state ->
                when (state) {
                    is State.Active -> {
                        true
                    }
                    is State.Inactive -> {
                        false
                    }
                }
            }
            .distinctUntilChanged()
            .let {
                directSubscribe(it) { isActive ->
                    if (isActive) {
                        // Watches Settings.System including child URIs, so device volume changes
                        // reach deviceAudioStatusObserver while an ad is active.
                        context.contentResolver.registerContentObserver(
                            Settings.System.CONTENT_URI,
                            true,
                            deviceAudioStatusObserver
                        )
                    } else {
                        context.contentResolver.unregisterContentObserver(
                            deviceAudioStatusObserver
                        )
                    }
                }
            }

        // Mute changes enter the state machine, where they are reported only if an ad is Active
        // and not paused.
        directSubscribe(deviceAudioStatusObserver.isDeviceChangedToMute()) { isMute ->
            stateMachine.pushEvent(Event.VolumeEventTriggered(isMute))
        }
    }

    private fun observePlaybackStatusAndReportEvents() {
        // distinct keeps every adId seen by this subscription, so reportStart fires on the first
        // playback start of each ad and not on starts after resume or buffering.
        stateMachine.observeActions()
            .ofType(Action.AdPlaybackStart::class.java)
            .distinct {
                "AdPlaybackStart_${it.adId}"
            }
            .let {
                directSubscribe(it) {
                    eventReporter.reportStart()
                }
            }

        // Creative view is reported once per adId, on the first time update of at least one
        // second; a 0-second update does not count.
        stateMachine.observeActions()
            .ofType(Action.TimeUpdated::class.java)
            .filter {
                it.secondsPlayed >= 1
            }
            .distinct {
                "PlaybackTrackCreativeViewEvent_${it.adId}"
            }
            .let {
                directSubscribe(it) {
                    eventReporter.reportCreativeView()
                }
            }
    }

    /**
     * Emits once after the delay on the main thread scheduler, then calls the callback with the
     * delay; callers ignore that argument and push a timeout event.
     */
    private fun startTimeOut(milliseconds: Long, onDisposable: (Long) -> Unit): Disposable {
        return Flowable.timer(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(mainThreadScheduler)
            .safeSubscribe {
                onDisposable(milliseconds)
            }
    }

    /**
     * Timeout limits in milliseconds: 8 seconds to start playing after a load and 6 seconds for
     * one buffering period.
     */
    companion object {
        private const val AD_LOAD_TIMEOUT_MILLISECONDS = 8000
        private const val AD_BUFFERING_TIMEOUT_MILLISECONDS = 6000
    }
}
