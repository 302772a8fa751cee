/*
 * Keeps a request-to-join heartbeat going to the API for this channel while the user is in the
 * guest-star queue. Queue membership, background audio, stream playback, player mode and lifecycle
 * changes all become events for one state machine, and processStateUpdates turns each event into a
 * new State plus at most one Action. actionHandler carries the Action out: SendHeartbeat calls the
 * API, and a successful non-Background reply pushes NextHeartbeatTimeReceived. That event starts a
 * timer whose TimerFinished event sends the next heartbeat, so the loop runs until the status is
 * Background, an error comes back or the user leaves the queue.
 */
package tv.twitch.android.shared.gueststar

import androidx.annotation.VisibleForTesting
import io.reactivex.Flowable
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
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.background.audio.BackgroundAudioPresenter
import tv.twitch.android.shared.gueststar.pub.IRequestToJoinApi
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueResponse
import tv.twitch.android.shared.gueststar.pub.models.heartbeat.RequestToJoinHeartbeatClientStatus
import tv.twitch.android.shared.gueststar.pub.models.heartbeat.RequestToJoinHeartbeatResponse
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.safeSubscribe

class GuestStarHeartbeatPresenter @Inject constructor(
    private val backgroundAudioPresenter: BackgroundAudioPresenter,
    private val playerModeProvider: PlayerModeProvider,
    private val playerPresenterStateProvider: DataProvider<PlayerPresenterState>,
    private val requestToJoinRepository: GuestStarRequestToJoinRepository,
    private val requestToJoinApi: IRequestToJoinApi,
    @Named("channelId") private val channelId: Int
) : RxPresenter<GuestStarHeartbeatPresenter.State, BaseViewDelegate>() {

    /**
     * clientStatus is the status reported in heartbeats; player mode, background audio and stream
     * playback can each change it, and isSelfInQueue decides whether changes send anything.
     */
    data class State(
        // Time in milliseconds to the next heartbeat request.
        val timeToNextHeartbeat: Int,
        val isSelfInQueue: Boolean,
        val clientStatus: RequestToJoinHeartbeatClientStatus,
        val isInBackgroundAudio: Boolean,
        val isStreamPlaying: Boolean
    ) : PresenterState

    /**
     * Each event is pushed by one subscription or lifecycle callback in this presenter, so the
     * state machine is the only place State changes.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ParticipationStatusChanged(val isSelfInQueue: Boolean) : UpdateEvent()
        object LiveChannelWentInactive : UpdateEvent()
        data class NextHeartbeatTimeReceived(val timeToNextHeartbeat: Int) : UpdateEvent()
        data class PlayerModeChanged(val clientStatus: RequestToJoinHeartbeatClientStatus) : UpdateEvent()
        data class StreamPlayingChanged(val isStreamPlaying: Boolean) : UpdateEvent()
        data class BackgroundAudioStatusChanged(val isInBackgroundAudio: Boolean) : UpdateEvent()
        object TimerFinished : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        data class SendHeartbeat(val clientStatus: RequestToJoinHeartbeatClientStatus) : Action()
        data class StartHeartbeatTimer(val timeToNextHeartbeat: Int) : Action()
        object StopHeartbeatTimer : Action()
    }

    /**
     * The presenter starts out of the queue and Foreground, so nothing is sent until the queue
     * observer reports membership.
     */
    @VisibleForTesting
    internal val stateMachine = StateMachine<State, UpdateEvent, Action>(
        initialState = State(
            timeToNextHeartbeat = 0,
            isSelfInQueue = false,
            clientStatus = RequestToJoinHeartbeatClientStatus.Foreground,
            false,
            false
        ),
        actionHandler = ::actionHandler,
        processor = ::processStateUpdates
    )

    /**
     * Holds the one pending heartbeat timer, which cancelHeartbeatTimer disposes when the user
     * leaves the queue or a Background heartbeat succeeds.
     */
    private var heartbeatTimerDisposable: Disposable? by AutoDisposeProperty()

    init {
        registerStateMachine(stateMachine)

        // A failed queue response or one with no queue info counts as not in queue, and
        // distinctUntilChanged lets only real join/leave transitions through.
        directSubscribe(
            requestToJoinRepository.requestToJoinQueueObserver
                .map { queueResponse ->
                    when (queueResponse) {
                        is RequestToJoinQueueResponse.Success -> queueResponse.requestToJoinQueueInfo?.isSelfInQueue ?: false
                        else -> false
                    }
                }
                .distinctUntilChanged()
        ) {
            stateMachine.pushEvent(UpdateEvent.ParticipationStatusChanged(it))
        }

        // These two subscriptions are made in init, while player mode is observed only between
        // onActive and onInactive.
        observeBackgroundAudio()
        observeStreamPlaying()
    }

    @VisibleForTesting
    internal fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> = when(event) {
        // Becomes PiP only when background audio is on and the stream is playing, otherwise
        // Background. For example, with audio on but playback paused, a queued user gets one final
        // Background heartbeat, whose success cancels the timer instead of scheduling another.
        UpdateEvent.LiveChannelWentInactive -> {
            val newClientStatus =  if (!state.isInBackgroundAudio || !state.isStreamPlaying) {
                RequestToJoinHeartbeatClientStatus.Background
            } else {
                RequestToJoinHeartbeatClientStatus.PiP
            }

            state.copy(
                clientStatus = newClientStatus
            ) + if (newClientStatus == RequestToJoinHeartbeatClientStatus.Background && state.isSelfInQueue) {
                Action.SendHeartbeat(clientStatus = newClientStatus)
            } else {
                null
            }
        }
        is UpdateEvent.ParticipationStatusChanged -> {
            var action: Action? = null

            // Joining sends a heartbeat at once with the current status, which starts the timer
            // loop; leaving stops the timer.
            if (!state.isSelfInQueue && event.isSelfInQueue) {
                // Do what we need to do when joining.
                action = Action.SendHeartbeat(state.clientStatus)
            } else if (state.isSelfInQueue && !event.isSelfInQueue) {
                // Do what we need to do when leaving.
                action = Action.StopHeartbeatTimer
            }

            state.copy(isSelfInQueue = event.isSelfInQueue) + action
        }
        is UpdateEvent.PlayerModeChanged -> {
            // The send check reads the previous status, so a heartbeat goes out only when leaving
            // Background while queued. For example, Background to Foreground sends a Foreground
            // heartbeat and restarts the loop; Foreground to PiP sends nothing, and the next timer
            // tick carries PiP.
            state.copy(clientStatus = event.clientStatus) +
                if (state.clientStatus != RequestToJoinHeartbeatClientStatus.Background || !state.isSelfInQueue) {
                    null
                } else {
                    Action.SendHeartbeat(clientStatus = event.clientStatus)
                }
        }
        // Each timer tick sends the next heartbeat, except when the status is Background, which
        // lets the loop end.
        UpdateEvent.TimerFinished -> {
            state +
                if (state.clientStatus != RequestToJoinHeartbeatClientStatus.Background) {
                    Action.SendHeartbeat(clientStatus = state.clientStatus)
                } else {
                    null
                }
        }
        is UpdateEvent.NextHeartbeatTimeReceived -> {
            // The delay comes from the server's last successful heartbeat response.
            state.copy(timeToNextHeartbeat = event.timeToNextHeartbeat) +
                Action.StartHeartbeatTimer(event.timeToNextHeartbeat)
        }
        is UpdateEvent.BackgroundAudioStatusChanged -> {
            // Only updates the status; the new value is sent on a later heartbeat, not here.
            state.copy(
                isInBackgroundAudio = event.isInBackgroundAudio,
                clientStatus = getClientStatus(
                    isInBackgroundAudio = event.isInBackgroundAudio,
                    isStreamPlaying = state.isStreamPlaying,
                    clientStatus = state.clientStatus
                )
            ).noAction()
        }
        is UpdateEvent.StreamPlayingChanged -> {
            // Sends at once only if background audio was already on and the user is queued. For
            // example, audio on and playback stopping gives Background, and that Background
            // heartbeat ends the loop once it succeeds.
            val newClientStatus = getClientStatus(
                isInBackgroundAudio = state.isInBackgroundAudio,
                isStreamPlaying = event.isStreamPlaying,
                clientStatus = state.clientStatus
            )

            state.copy(
                isStreamPlaying = event.isStreamPlaying,
                clientStatus = newClientStatus
            ) + if (!state.isInBackgroundAudio || !state.isSelfInQueue) {
                null
            } else {
                Action.SendHeartbeat(newClientStatus)
            }
        }
    }

    @VisibleForTesting
    internal fun actionHandler(action: Action) = when (action) {
        is Action.SendHeartbeat -> sendHeartbeat(action.clientStatus)
        is Action.StartHeartbeatTimer -> startHeartbeatTimer(action.timeToNextHeartbeat)
        Action.StopHeartbeatTimer -> cancelHeartbeatTimer()
    }

    private fun sendHeartbeat(clientStatus: RequestToJoinHeartbeatClientStatus) {
        // With no logged-in user no request is made, so no timer is started either.
        requestToJoinRepository.loggedInUserId ?: return

        asyncSubscribe(
            requestToJoinApi.sendHeartbeat(
                channelId = channelId.toString(),
                clientStatus = clientStatus)
        ) { response ->
            when (response) {
                is RequestToJoinHeartbeatResponse.Success -> {
                    // A Background heartbeat is the last one: its success stops the timer, while
                    // any other status schedules the next send using the server-given delay.
                    if(clientStatus == RequestToJoinHeartbeatClientStatus.Background) {
                        cancelHeartbeatTimer()
                    } else {
                        stateMachine.pushEvent(UpdateEvent.NextHeartbeatTimeReceived(response.nextHeartbeatTimeMills))
                    }
                }
                // An error pushes no event, so no new timer starts and heartbeats pause until some
                // other event sends one.
                RequestToJoinHeartbeatResponse.Error -> {
                }
            }
        }
    }

    private fun startHeartbeatTimer(timeToNextHeartbeat: Int) {
        // One-shot timer in milliseconds; it is replaced each time a new delay arrives.
        heartbeatTimerDisposable = Flowable.timer(timeToNextHeartbeat.toLong(), TimeUnit.MILLISECONDS)
            .safeSubscribe {
                stateMachine.pushEvent(UpdateEvent.TimerFinished)
            }
    }

    @VisibleForTesting
    internal fun cancelHeartbeatTimer() {
        heartbeatTimerDisposable?.dispose()
    }

    override fun onActive() {
        // Subscribed on each activation and disposed on INACTIVE, so a mode stream does not build
        // up across active periods.
        observePlayerMode()
        super.onActive()
    }

    private fun observeBackgroundAudio() {
        directSubscribe(
            backgroundAudioPresenter.isInBackgroundAudio()
                .distinctUntilChanged()
        ) {
            stateMachine.pushEvent(UpdateEvent.BackgroundAudioStatusChanged(it))
        }
    }

    private fun observePlayerMode() {
        directSubscribe(
            playerModeProvider.playerModeObserver()
                .map { getClientStatusOnPlayerModeChange(it) }
                .distinctUntilChanged(),
            DisposeOn.INACTIVE
        ) {
            stateMachine.pushEvent(UpdateEvent.PlayerModeChanged(it))
        }
    }

    private fun observeStreamPlaying() {
        directSubscribe(
            playerPresenterStateProvider.dataObserver()
                .map {
                    // FirstPlay, Loading and Playing count as playing; every other player state
                    // counts as not playing.
                    it == PlayerPresenterState.FirstPlay ||
                    it == PlayerPresenterState.Loading ||
                    it == PlayerPresenterState.Playing
                }
                .distinctUntilChanged()
        ) {
            stateMachine.pushEvent(UpdateEvent.StreamPlayingChanged(it))
        }
    }

    override fun onInactive() {
        super.onInactive()

        // Pushed after super.onInactive, once the player-mode subscription tied to INACTIVE has
        // been disposed.
        stateMachine.pushEvent(UpdateEvent.LiveChannelWentInactive)
    }

    /**
     * Background audio decides the status only when it is on: with audio and playback on it gives
     * PiP, and with audio on but no playback it gives Background. With audio off the current
     * status is kept, for example Foreground stays Foreground.
     */
    private fun getClientStatus(
        isInBackgroundAudio: Boolean,
        isStreamPlaying: Boolean,
        clientStatus: RequestToJoinHeartbeatClientStatus
    ) : RequestToJoinHeartbeatClientStatus {
        var newClientStatus = clientStatus

        if (isInBackgroundAudio && isStreamPlaying) {
            newClientStatus = RequestToJoinHeartbeatClientStatus.PiP
        } else if (isInBackgroundAudio && !isStreamPlaying){
            newClientStatus = RequestToJoinHeartbeatClientStatus.Background
        }

        return newClientStatus
    }

    /**
     * Full-size modes, including Chromecast, map to Foreground and minimized or picture-in-picture
     * modes map to PiP; player mode alone never yields Background.
     */
    private fun getClientStatusOnPlayerModeChange(playerMode: PlayerMode): RequestToJoinHeartbeatClientStatus {
        return when (playerMode) {
                PlayerMode.VIDEO_AND_CHAT,
                PlayerMode.AUDIO_AND_CHAT,
                PlayerMode.CHAT_ONLY,
                PlayerMode.CHROMECAST -> RequestToJoinHeartbeatClientStatus.Foreground

                PlayerMode.MINIMIZED_CHAT_ONLY,
                PlayerMode.MINIMIZED,
                PlayerMode.MINIMIZED_AUDIO_ONLY,
                PlayerMode.PICTURE_IN_PICTURE -> RequestToJoinHeartbeatClientStatus.PiP
            }
    }
}
