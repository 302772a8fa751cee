/*
 * Runs a pod of audio ads through a two-state machine and reports its progress to the player, to
 * tracking and to observers. startAudioAds and continueAudioAds push events that move the machine
 * from Inactive to Active, and handleAction then tells AudioAdsPlayerPresenter to play. The
 * player's own updates come back through observePlayerState as events that record the ad position
 * and seconds played, send start and end ad events, and return to Inactive on stop.
 * observePresenterUpdates republishes only the playback-related actions. sendAudioAdsContext takes
 * a snapshot of progress and hands it either to the ad event dispatcher or to a local broadcast,
 * so playback can be resumed elsewhere.
 */
package tv.twitch.android.shared.audio.ads

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.provider.background.audio.Backgroundable
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AudioAd
import tv.twitch.android.shared.ads.models.AudioAdsContext
import tv.twitch.android.shared.ads.models.AudioAdsPod
import tv.twitch.android.shared.ads.models.sdk.errors.PlaybackError
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.audio.ads.player.AudioAdsPlayerPresenter
import tv.twitch.android.shared.player.presenters.IAdPlayerPresenter

/**
 * All public entry points only push events into the single state machine, so every state change
 * and side effect passes through the processor and then handleAction.
 */
@Suppress("LongParameterList")
class AudioAdsPresenter @Inject constructor(
    private val audioAdsPlayerPresenter: AudioAdsPlayerPresenter,
    private val eventReporter: EventReporterKt,
    private val audioAdErrorReporter: AudioAdErrorReporter,
    @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    private val localBroadcastManager: LocalBroadcastManager,
    private val adSessionContextProvider: AdSessionContextProvider,
    private val adPlayerPresenter: IAdPlayerPresenter,
) : RxPresenter<AudioAdsPresenter.State, BaseViewDelegate>(), Backgroundable {
    /**
     * Inactive reacts only to the two start events, and Active ignores them. A second pod that
     * arrives while one is active is dropped; only a player stop, which returns the machine to
     * Inactive, lets a new one start.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Inactive,
        actionHandler = ::handleAction,
        processor = { state, event ->
            when (state) {
                is State.Inactive -> when (event) {
                    is Event.AudioAdsPodReceived -> {
                        // Takes the pod's first ad, or stays Inactive when the pod is empty.
                        startAudioAdsOrAbort(
                            event.audioAdsPod,
                            event.multiAdFormatMetadata,
                        )
                    }

                    is Event.ContinuedAudioAdsReceived -> {
                        // Resumes from the position and seconds stored in the context instead of
                        // from the start of the pod.
                        continueAudioAdsOrAbort(event.audioAdsContext)
                    }

                    is Event.PlayerStartsAd,
                    is Event.PlayerStopsPlayingAd,
                    is Event.AdTimeUpdated,
                    is Event.PlayPauseEventTriggered,
                    is Event.PushAudioAdsContext,
                    Event.PauseTriggered,
                    Event.ResumeTriggered,
                    -> {
                        state.noAction()
                    }
                }

                is State.Active -> when (event) {
                    is Event.AudioAdsPodReceived -> {
                        state.noAction()
                    }

                    is Event.ContinuedAudioAdsReceived -> {
                        state.noAction()
                    }

                    is Event.PlayerStartsAd -> {
                        // The player reports which ad it loaded, and its position and seconds
                        // replace the stored ones, so later context snapshots follow the player
                        // rather than the initial request.
                        state.copy(
                            activeAdPosition = event.adPosition,
                            secondsPlayed = event.secondsPlayed,
                            currentAd = event.currentAd,
                        ) + Action.StartAd(
                            currentAd = event.currentAd,
                            activeAdPosition = event.adPosition,
                            secondsPlayed = event.secondsPlayed,
                        )
                    }

                    is Event.PlayerStopsPlayingAd -> {
                        // Any stop from the player ends the whole session and discards the pod, so
                        // playback can only start again through a new pod or context.
                        State.Inactive + Action.StopAd
                    }

                    is Event.AdTimeUpdated -> {
                        // Only the time changes; for example, a player update of 12 stores
                        // secondsPlayed = 12 and emits an overlay timer of 12.
                        state.copy(
                            secondsPlayed = event.secondsPlayed,
                        ) + Action.UpdateOverlayTimer(event.secondsPlayed)
                    }

                    Event.PlayPauseEventTriggered -> {
                        state + Action.TogglePlayPauseForPlayer
                    }

                    is Event.PushAudioAdsContext -> {
                        // The snapshot uses whatever the last PlayerStartsAd and AdTimeUpdated
                        // events stored in the state.
                        state + Action.SendAudioAdsContextToOtherSide(
                            audioAdsPod = state.audioAdsPod,
                            currentAdPosition = state.activeAdPosition,
                            secondsPlayed = state.secondsPlayed,
                            isFromForeground = event.isFromForeground,
                            multiAdFormatMetadata = state.multiAdFormatMetadata,
                        )
                    }

                    // Pause and resume change no state, and while Inactive they are ignored
                    // entirely.
                    Event.PauseTriggered -> {
                        state + Action.PausePlayer
                    }

                    Event.ResumeTriggered -> {
                        state + Action.ResumePlayer
                    }
                }
            }
        },
    )

    /**
     * Connects the state machine, sub-presenters and error reporter to this presenter, then
     * subscribes to player updates so player events drive the machine.
     */
    init {
        registerStateMachine(stateMachine)
        registerSubPresentersForLifecycleEvents(audioAdsPlayerPresenter, eventReporter)
        registerInternalObjectForLifecycleEvents(audioAdErrorReporter)
        observePlayerState()
    }

    /**
     * Starts a fresh pod at ad 0 and second 0; this has no effect while another pod is active.
     */
    fun startAudioAds(audioAdsPod: AudioAdsPod, multiAdFormatMetadata: MultiAdFormatMetadata) {
        stateMachine.pushEvent(
            Event.AudioAdsPodReceived(audioAdsPod, multiAdFormatMetadata),
        )
    }

    /**
     * Resumes a pod from a saved context, such as one produced by sendContextToOtherSide.
     */
    fun continueAudioAds(audioAdsContext: AudioAdsContext) {
        stateMachine.pushEvent(
            Event.ContinuedAudioAdsReceived(audioAdsContext),
        )
    }

    /**
     * The switchMap turns each action into either one published item or an empty stream, so it
     * filters and maps at once. Pause, resume, toggle and context-sending actions reach no
     * observer.
     */
    fun observePresenterUpdates(): Flowable<AudioAdsPresenterPub> {
        return stateMachine
            .observeActions()
            .switchMap { action ->
                when (action) {
                    is Action.PlayNewAd -> {
                        // Published with position 0 and second 0, the same values handleAction
                        // passes to the player for a new pod.
                        AudioAdsPresenterPub.PlayAd(
                            audioAdsPod = action.audioAdsPod,
                            currentAdPosition = 0,
                            currentAd = action.currentAd,
                            secondsPlayed = 0,
                        )
                    }

                    is Action.PlayUnfinishedAd -> {
                        AudioAdsPresenterPub.PlayAd(
                            audioAdsPod = action.audioAdsPod,
                            currentAdPosition = action.currentAdPosition,
                            currentAd = action.currentAd,
                            secondsPlayed = action.secondsPlayed,
                        )
                    }

                    is Action.StartAd -> {
                        AudioAdsPresenterPub.StartAd(
                            currentAd = action.currentAd,
                            activeAdPosition = action.activeAdPosition,
                            secondsPlayed = action.secondsPlayed,
                        )
                    }

                    Action.StopAd -> {
                        AudioAdsPresenterPub.StopAd
                    }

                    is Action.UpdateOverlayTimer -> {
                        AudioAdsPresenterPub.UpdateOverlayTimer(action.secondsPlayed)
                    }

                    else -> {
                        null
                    }
                }?.let { nonNullAction ->
                    Flowable.just(nonNullAction)
                } ?: Flowable.empty()
            }
    }

    fun pause() {
        stateMachine.pushEvent(Event.PauseTriggered)
    }

    fun resume() {
        stateMachine.pushEvent(Event.ResumeTriggered)
    }

    /**
     * The flag decides the route in sendContextToOtherSide: dispatcher event when true, local
     * broadcast when false.
     */
    fun sendAudioAdsContext(isFromForeground: Boolean) {
        stateMachine.pushEvent(Event.PushAudioAdsContext(isFromForeground = isFromForeground))
    }

    /**
     * Only the player presenter is told about background use; this presenter's state is not
     * affected.
     */
    override fun setIsBeingUsedInBackgroundAudio(isBeingUsed: Boolean) {
        audioAdsPlayerPresenter.setIsBeingUsedInBackgroundAudio(isBeingUsed)
    }

    /**
     * Runs the side effect for each action the processor emits, after the state for that step has
     * been set.
     */
    private fun handleAction(action: Action) = when (action) {
        is Action.PlayNewAd -> {
            // A fresh pod always starts at the first ad with no carried-over audio level.
            audioAdsPlayerPresenter.playAd(
                audioAdsPod = action.audioAdsPod,
                currentAdPosition = 0,
                currentAd = action.currentAd,
                secondsPlayed = 0,
                playerAudioLevel = null,
            )
        }

        is Action.PlayUnfinishedAd -> {
            // Playback waits for the ad player's first successful manifest, and take(1) limits
            // this to one start per action. The state is already Active before this, so if no
            // manifest arrives the machine stays Active with nothing playing.
            adPlayerPresenter
                .successfulManifestObserver()
                .take(1)
                .directSubscribe { _ ->
                    val multiAdFormatMetadata = action.multiAdFormatMetadata
                    // The ad session is started with the context's metadata before the player is
                    // asked to play.
                    adSessionContextProvider.startAdSession(multiAdFormatMetadata)

                    // Passes on the audio level saved in the context, unlike the new-pod path,
                    // which passes null.
                    audioAdsPlayerPresenter.playAd(
                        audioAdsPod = action.audioAdsPod,
                        currentAdPosition = action.currentAdPosition,
                        currentAd = action.currentAd,
                        secondsPlayed = action.secondsPlayed,
                        playerAudioLevel = action.playerAudioLevel,
                    )
                }
        }

        is Action.StartAd -> {
            // Tracking is attached to the current ad before the Start event is dispatched, so
            // listeners reacting to Start see a configured reporter.
            initiateEventReporter(
                currentAd = action.currentAd,
                secondsPlayed = action.secondsPlayed,
            )
            adEventDispatcher.pushEvent(AdEvent.AudioAd.Start(action.currentAd))
        }

        Action.StopAd -> {
            // The End event carries no ad, because the state has already been reset to Inactive.
            adEventDispatcher.pushEvent(AdEvent.AudioAd.End)
        }

        Action.TogglePlayPauseForPlayer -> {
            audioAdsPlayerPresenter.togglePlayPause()
        }

        is Action.UpdateOverlayTimer -> {
            // Only forwarded to observers through observePresenterUpdates
        }

        is Action.SendAudioAdsContextToOtherSide -> {
            sendContextToOtherSide(action)
        }

        Action.PausePlayer -> {
            audioAdsPlayerPresenter.pausePlayer()
        }

        Action.ResumePlayer -> {
            audioAdsPlayerPresenter.resumePlayer()
        }
    }

    /**
     * Builds the Active state for the pod's first ad, or, for a pod with zero ads, records an
     * empty-pod playback error and keeps the machine Inactive.
     */
    private fun startAudioAdsOrAbort(
        pod: AudioAdsPod,
        multiAdFormatMetadata: MultiAdFormatMetadata,
    ): StateAndAction<State, Action> {
        return pod.audioAds.firstOrNull()?.let { ad ->
            State.Active(
                audioAdsPod = pod,
                activeAdPosition = 0,
                secondsPlayed = 0,
                currentAd = ad,
                multiAdFormatMetadata = multiAdFormatMetadata,
            ) + Action.PlayNewAd(
                audioAdsPod = pod,
                currentAd = ad,
            )
        } ?: run {
            audioAdErrorReporter.recordSpadeError(
                PlaybackError.ERROR_EMPTY_AD_POD,
                "attempted to play an ad pod with 0 ads",
            )

            State.Inactive.noAction()
        }
    }

    /**
     * Looks up the ad at the saved position with getOrNull, so an out-of-range index falls back to
     * Inactive without recording an error. For example, in a pod of 3 ads, position 3 or -1 finds
     * nothing.
     */
    private fun continueAudioAdsOrAbort(
        context: AudioAdsContext,
    ): StateAndAction<State, Action> {
        val metadata = context.multiAdFormatMetadata
        return context.audioAdsPod.audioAds.getOrNull(context.currentAdPosition)
            ?.let { ad ->
                State.Active(
                    audioAdsPod = context.audioAdsPod,
                    activeAdPosition = context.currentAdPosition,
                    secondsPlayed = context.secondsPlayed,
                    currentAd = ad,
                    multiAdFormatMetadata = metadata,
                ) + Action.PlayUnfinishedAd(
                    audioAdsPod = context.audioAdsPod,
                    currentAdPosition = context.currentAdPosition,
                    currentAd = ad,
                    secondsPlayed = context.secondsPlayed,
                    playerAudioLevel = context.playerAudioLevel,
                    multiAdFormatMetadata = metadata,
                )
            } ?: State.Inactive.noAction()
    }

    /**
     * Marks the reporter as audio-ads availability and points pixel tracking at the current ad,
     * starting from the given seconds.
     */
    private fun initiateEventReporter(
        currentAd: AudioAd,
        secondsPlayed: Int,
    ) {
        eventReporter.attachAvailabilityComponent(AvailabilityComponent.AudioAds)
        eventReporter.setPixelTrackableSource(currentAd, secondsPlayed)
    }

    /**
     * The audio level is read from the player at send time; it is not kept in the state.
     */
    private fun sendContextToOtherSide(action: Action.SendAudioAdsContextToOtherSide) {
        val context = AudioAdsContext(
            audioAdsPod = action.audioAdsPod,
            currentAdPosition = action.currentAdPosition,
            secondsPlayed = action.secondsPlayed,
            playerAudioLevel = audioAdsPlayerPresenter.getPlayerAudioLevel(),
            multiAdFormatMetadata = action.multiAdFormatMetadata,
        )
        // A send from the foreground goes out as an ad event; any other send goes out as a local
        // broadcast.
        if (action.isFromForeground) {
            adEventDispatcher.pushEvent(AdEvent.AudioAd.SendToBackground(context))
        } else {
            sendContext(context)
        }
    }

    /**
     * Sends the context as a local broadcast to any listeners
     */
    private fun sendContext(context: AudioAdsContext) {
        // Listeners must register for this action string and read the context back from the same
        // extra key.
        val intent = Intent(ACTION_SEND_AUDIO_ADS_CONTEXT)
            .putExtra(EXTRA_PARCELABLE_AUDIO_ADS_CONTEXT, context)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Turns each player publication into a machine event, so the player's notion of position and
     * time always flows back through the processor.
     */
    private fun observePlayerState() {
        audioAdsPlayerPresenter.observePlayerUpdates().directSubscribe { action ->
            when (action) {
                is AudioAdsPlayerPresenter.AudioAdsPlayerPresenterPub.LoadAd -> {
                    stateMachine.pushEvent(
                        Event.PlayerStartsAd(
                            adPosition = action.adPosition,
                            currentAd = action.currentAd,
                            secondsPlayed = action.secondsPlayed,
                        ),
                    )
                }

                is AudioAdsPlayerPresenter.AudioAdsPlayerPresenterPub.StopAd -> {
                    stateMachine.pushEvent(Event.PlayerStopsPlayingAd)
                }

                is AudioAdsPlayerPresenter.AudioAdsPlayerPresenterPub.TimeUpdated -> {
                    stateMachine.pushEvent(
                        Event.AdTimeUpdated(
                            secondsPlayed = action.secondsPlayed,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Keys for the local broadcast that carries AudioAdsContext to its receivers.
     */
    companion object {
        private const val ACTION_SEND_AUDIO_ADS_CONTEXT = "tv.twitch.android.media.action.sendAudioAdsContext"
        private const val EXTRA_PARCELABLE_AUDIO_ADS_CONTEXT = "parcelableAudioAdsContext"
    }

    /**
     * Inactive holds no data; Active holds everything needed to resume or snapshot the session.
     */
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * activeAdPosition indexes audioAdsPod.audioAds, and secondsPlayed is progress within the
         * current ad; currentAd cannot be read outside the class and serves as state data and in
         * equality.
         */
        data class Active(
            val audioAdsPod: AudioAdsPod,
            val activeAdPosition: Int,
            val secondsPlayed: Int,
            private val currentAd: AudioAd,
            val multiAdFormatMetadata: MultiAdFormatMetadata,
        ) : State()

        object Inactive : State()
    }

    /**
     * Side effects chosen by the processor; handleAction runs each one, and
     * observePresenterUpdates republishes some of them.
     */
    sealed class Action : PresenterAction {
        data class PlayNewAd(
            val audioAdsPod: AudioAdsPod,
            val currentAd: AudioAd,
        ) : Action()

        /**
         * Carries everything from a saved context, including the optional audio level and the
         * metadata used to start the ad session.
         */
        data class PlayUnfinishedAd(
            val audioAdsPod: AudioAdsPod,
            val currentAdPosition: Int,
            val currentAd: AudioAd,
            val secondsPlayed: Int,
            val playerAudioLevel: Float?,
            val multiAdFormatMetadata: MultiAdFormatMetadata,
        ) : Action()

        data class StartAd(
            val currentAd: AudioAd,
            val activeAdPosition: Int,
            val secondsPlayed: Int,
        ) : Action()

        /**
         * Built from the Active state plus the caller's flag; the audio level is added later in
         * sendContextToOtherSide.
         */
        data class SendAudioAdsContextToOtherSide(
            val audioAdsPod: AudioAdsPod,
            val currentAdPosition: Int,
            val secondsPlayed: Int,
            val isFromForeground: Boolean,
            val multiAdFormatMetadata: MultiAdFormatMetadata,
        ) : Action()

        object StopAd : Action()
        object TogglePlayPauseForPlayer : Action()
        data class UpdateOverlayTimer(val secondsPlayed: Int) : Action()
        object PausePlayer : Action()
        object ResumePlayer : Action()
    }

    /**
     * Inputs to the machine: public calls push the start, pause, resume and context events, and
     * observePlayerState pushes the player events.
     */
    sealed class Event : StateUpdateEvent {
        data class AudioAdsPodReceived(
            val audioAdsPod: AudioAdsPod,
            val multiAdFormatMetadata: MultiAdFormatMetadata,
        ) : Event()

        data class ContinuedAudioAdsReceived(val audioAdsContext: AudioAdsContext) : Event()
        /**
         * Values as reported by the player's LoadAd publication.
         */
        data class PlayerStartsAd(
            val adPosition: Int,
            val currentAd: AudioAd,
            val secondsPlayed: Int,
        ) : Event()

        object PlayerStopsPlayingAd : Event()
        data class AdTimeUpdated(val secondsPlayed: Int) : Event()
        object PlayPauseEventTriggered : Event()
        data class PushAudioAdsContext(val isFromForeground: Boolean) : Event()
        object PauseTriggered : Event()
        object ResumeTriggered : Event()
    }

    data class PlayerStatus(
        val playerMode: PlayerMode,
        val isLandscape: Boolean,
    )

    /**
     * What observePresenterUpdates publishes to outside observers, one item for each matching
     * action.
     */
    sealed class AudioAdsPresenterPub {
        data class PlayAd(
            val audioAdsPod: AudioAdsPod,
            val currentAdPosition: Int,
            val currentAd: AudioAd,
            val secondsPlayed: Int,
        ) : AudioAdsPresenterPub()

        data class StartAd(
            val currentAd: AudioAd,
            val activeAdPosition: Int,
            val secondsPlayed: Int,
        ) : AudioAdsPresenterPub()

        object StopAd : AudioAdsPresenterPub()
        data class UpdateOverlayTimer(val secondsPlayed: Int) : AudioAdsPresenterPub()
    }
}
