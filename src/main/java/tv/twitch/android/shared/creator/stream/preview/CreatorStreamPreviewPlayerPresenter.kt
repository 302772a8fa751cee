/*
 * Drives a muted preview player for a channel's live stream, using a state machine in front of
 * SingleStreamPlayerPresenter. Callers push live-status events through show and hide. The inner
 * player's model state, playback state and manifest responses arrive as further events.
 * processStateUpdate folds each event into a State and derives at most one Action. handleActions
 * turns that action into a call on the player presenter: load, delayed retry, play, stop or an
 * error screen. Load errors are retried on a 30 second timer up to a limit, while manifest and
 * playback errors go straight to the error UI.
 */
package tv.twitch.android.shared.creator.stream.preview

import com.amazonaws.ivs.player.PlayerException as AmazonIvsPlayerException
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.StreamPlayerState
import tv.twitch.android.shared.player.core.PlayerException
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegateFactory
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

/**
 * Wraps SingleStreamPlayerPresenter: it forwards lifecycle events and the attached view delegate
 * to it, and drives it only through the actions handled below.
 */
class CreatorStreamPreviewPlayerPresenter @Inject constructor(
    @Named("MainThreadScheduler") private val mainThreadScheduler: Scheduler,
    private val streamPlayerPresenter: SingleStreamPlayerPresenter,
    private val viewDelegateFactory: DefaultPlayerViewDelegateFactory
) : RxPresenter<CreatorStreamPreviewPlayerPresenter.State, DefaultPlayerViewDelegate>() {

    // presenter states
    sealed class State : PresenterState {
        object Uninitialized : State()
        object Offline : State()
        /**
         * Only Live carries player progress. A NotLive event moves Live or Offline to Offline but
         * leaves Uninitialized as it is.
         */
        data class Live(
            val streamPreviewState: StreamPreviewPlayerState,
            val streamPreviewUserInfo: StreamPreviewUserInfo
        ) : State()
    }

    sealed class StreamPreviewPlayerState {
        object Unloaded : StreamPreviewPlayerState()
        /**
         * Playback counts as requested only when both flags are true, and the stream player's
         * Loaded state sets them together.
         */
        data class StreamLoading(val isPlaybackRequested: Boolean, val isStreamModelLoaded: Boolean) :
            StreamPreviewPlayerState()

        data class StreamLoaded(val isPlaying: Boolean) : StreamPreviewPlayerState()
        /**
         * retryCount counts consecutive errors: 0 for the first, then one more for each error that
         * arrives while the state is already StreamError.
         */
        data class StreamError(val error: TwitchPlayerError, val retryCount: Int) : StreamPreviewPlayerState()
    }

    sealed class TwitchPlayerError {
        data class StreamManifestError(val error: ManifestError) : TwitchPlayerError()
        data class StreamLoadingError(val throwable: Throwable) : TwitchPlayerError()
        data class PlaybackError(val exception: Exception) : TwitchPlayerError()
    }

    data class StreamPreviewUserInfo(val userId: String, val username: String?)

    // presenter actions
    sealed class Action : PresenterAction {
        data class LoadStreamPreview(val streamPreviewUserInfo: StreamPreviewUserInfo) : Action()
        data class RetryStreamPreview(val streamPreviewUserInfo: StreamPreviewUserInfo) : Action()
        object StartPlayback : Action()
        object StopPlayback : Action()
        data class ShowManifestErrorUi(val error: ManifestError) : Action()
        data class ShowPlayerErrorUi(val error: Throwable) : Action()
    }

    // presenter events
    sealed class UpdateEvent : StateUpdateEvent {
        data class LiveStatusUpdated(val state: LiveState) : UpdateEvent()
        data class StreamPlayerStateUpdated(val state: StreamPlayerState) : UpdateEvent()
        data class PlayerPresenterStateUpdated(val state: PlayerPresenterState) : UpdateEvent()
        data class ManifestResponseReceived(val response: ManifestResponse) : UpdateEvent()
    }

    sealed class LiveState {
        data class Live(val userId: String, val username: String?) : LiveState()
        object NotLive : LiveState()
    }

    /**
     * Events pushed here pass through processStateUpdate, and any Action it returns is handed to
     * handleActions.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        initialState = State.Uninitialized,
        actionHandler = ::handleActions,
        processor = ::processStateUpdate
    )

    /**
     * Holds the pending retry timer. It is disposed when the presenter becomes inactive, and
     * stopStreamPreview also disposes it so that a stop cancels a scheduled reload.
     */
    private var retryTimerDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        // Lifecycle forwarding lets the inner player presenter follow this presenter's active and
        // inactive transitions.
        registerSubPresenterForLifecycleEvents(streamPlayerPresenter)
        observeStreamPlayerState()
        // The preview starts muted; setIsMuted can change this later.
        streamPlayerPresenter.isMuted = true
        streamPlayerPresenter.setPlayerType(VideoRequestPlayerType.CREATOR_MODE_PREVIEW)
    }

    override fun attach(viewDelegate: DefaultPlayerViewDelegate) {
        super.attach(viewDelegate)
        // The inner player renders into the same delegate this presenter is attached to.
        streamPlayerPresenter.attachViewDelegate(viewDelegate)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        viewDelegateFactory.detach()
    }

    /**
     * Inflates the view and marks the channel live. From Uninitialized or Offline this triggers a
     * load. Repeating it while already Live only replaces the user info and keeps the current
     * player state.
     */
    fun show(userId: String, username: String?) {
        viewDelegateFactory.inflate()
        stateMachine.pushEvent(UpdateEvent.LiveStatusUpdated(LiveState.Live(userId, username)))
    }

    /**
     * From Live this produces Offline and a StopPlayback action; from Uninitialized nothing
     * changes.
     */
    fun hide() {
        viewDelegateFactory.detach()
        stateMachine.pushEvent(UpdateEvent.LiveStatusUpdated(LiveState.NotLive))
    }

    fun setIsMuted(mute: Boolean) {
        streamPlayerPresenter.isMuted = mute
    }

    /**
     * With MAX_RETRY_COUNT at 5, load errors with retryCount 0 through 4 each schedule a retry. So
     * at most five retries run before the sixth consecutive load error shows the error UI.
     */
    companion object {
        private const val MAX_RETRY_COUNT = 5
        private const val RETRY_DELAY_SEC = 30L
    }

    private fun processStateUpdate(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        // Player, stream and manifest events only change a Live state; Uninitialized and Offline
        // are returned unchanged for them.
        val newState = when (event) {
            is UpdateEvent.PlayerPresenterStateUpdated -> when (state) {
                is State.Uninitialized -> State.Uninitialized
                is State.Offline -> State.Offline
                is State.Live -> when (event.state) {
                    is PlayerPresenterState.Finished -> State.Offline
                    else -> {
                        // Every other player presenter state is folded into the preview state
                        // here. Finished was already mapped to Offline just above, so the
                        // transform never receives it from this call.
                        State.Live(
                            streamPreviewState = updatePlayerStateOnPlayerPresenterStateChanged(
                                state.streamPreviewState,
                                event.state
                            ),
                            streamPreviewUserInfo = state.streamPreviewUserInfo
                        )
                    }
                }
            }
            is UpdateEvent.StreamPlayerStateUpdated -> when (state) {
                is State.Uninitialized -> State.Uninitialized
                is State.Offline -> State.Offline
                is State.Live -> State.Live(
                    streamPreviewState = updatePlayerStateOnStreamPlayerStateChanged(
                        state.streamPreviewState,
                        event.state
                    ),
                    streamPreviewUserInfo = state.streamPreviewUserInfo
                )
            }
            is UpdateEvent.LiveStatusUpdated -> when (event.state) {
                is LiveState.Live -> State.Live(
                    streamPreviewState = (state as? State.Live)?.streamPreviewState
                        ?: StreamPreviewPlayerState.Unloaded,
                    streamPreviewUserInfo = StreamPreviewUserInfo(
                        event.state.userId,
                        event.state.username
                    )
                )
                is LiveState.NotLive -> when (state) {
                    is State.Live,
                    is State.Offline
                    -> State.Offline
                    is State.Uninitialized -> State.Uninitialized
                }
            }
            is UpdateEvent.ManifestResponseReceived -> when (state) {
                is State.Uninitialized -> State.Uninitialized
                is State.Offline -> State.Offline
                is State.Live -> when (event.response) {
                    is ManifestResponse.Success -> state
                    is ManifestResponse.Error ->
                        State.Live(
                            streamPreviewState = StreamPreviewPlayerState.StreamError(
                                error = TwitchPlayerError.StreamManifestError(event.response.error),
                                retryCount = getUpdatedRetryCount(state.streamPreviewState)
                            ),
                            streamPreviewUserInfo = state.streamPreviewUserInfo
                        )
                }
            }
        }

        // The action is derived from the new state, compared with the old state where a transition
        // matters. Because it is recomputed on every event, an event that leaves a StreamError
        // unchanged, such as a successful manifest response, yields that error's action again.
        val actions: Action? = when (newState) {
            is State.Uninitialized,
            is State.Offline -> when (state) {
                is State.Live -> Action.StopPlayback
                else -> null
            }
            is State.Live -> when (val streamPreviewState = newState.streamPreviewState) {
                is StreamPreviewPlayerState.Unloaded -> when (state) {
                    // Loading starts only when entering Live. A repeated Live event, or the player
                    // returning to Unloaded while Live, gives no action.
                    State.Uninitialized, State.Offline -> Action.LoadStreamPreview(
                        streamPreviewUserInfo = newState.streamPreviewUserInfo
                    )
                    else -> null
                }
                is StreamPreviewPlayerState.StreamLoading -> when {
                    // Playback starts only on the rising edge. For example,
                    // StreamLoading(false,false) followed by StreamLoading(true,true) gives
                    // StartPlayback, while a later state that keeps (true,true) gives none.
                    !isPlaybackRequested(state) && isPlaybackRequested(newState) ->
                        Action.StartPlayback
                    else -> null
                }
                is StreamPreviewPlayerState.StreamLoaded -> null
                is StreamPreviewPlayerState.StreamError -> {
                    when (streamPreviewState.error) {
                        is TwitchPlayerError.StreamLoadingError -> when {
                            // Only stream load errors are retried; manifest and playback errors go
                            // directly to the error UI.
                            streamPreviewState.retryCount < MAX_RETRY_COUNT -> Action.RetryStreamPreview(
                                streamPreviewUserInfo = newState.streamPreviewUserInfo
                            )
                            else -> Action.ShowPlayerErrorUi(streamPreviewState.error.throwable)
                        }
                        is TwitchPlayerError.StreamManifestError ->
                            Action.ShowManifestErrorUi(streamPreviewState.error.error)
                        is TwitchPlayerError.PlaybackError ->
                            Action.ShowPlayerErrorUi(streamPreviewState.error.exception)
                    }
                }
            }
        }

        // plus pairs the new state with the action, which is null when nothing needs to run.
        return newState.plus(actions)
    }

    // state transform functions

    private fun updatePlayerStateOnStreamPlayerStateChanged(
        currentState: StreamPreviewPlayerState,
        streamPlayerState: StreamPlayerState
    ): StreamPreviewPlayerState {
        // Init means a fresh load with no model yet. Loaded marks the model loaded and playback
        // requested, which makes processStateUpdate issue StartPlayback.
        return when (streamPlayerState) {
            is StreamPlayerState.Init -> StreamPreviewPlayerState.StreamLoading(
                isPlaybackRequested = false,
                isStreamModelLoaded = false
            )
            is StreamPlayerState.Loaded -> StreamPreviewPlayerState.StreamLoading(
                isPlaybackRequested = true,
                isStreamModelLoaded = true
            )
            is StreamPlayerState.Error -> StreamPreviewPlayerState.StreamError(
                error = TwitchPlayerError.StreamLoadingError(streamPlayerState.error),
                retryCount = getUpdatedRetryCount(currentState)
            )
        }
    }

    private fun updatePlayerStateOnPlayerPresenterStateChanged(
        currentState: StreamPreviewPlayerState,
        playerPresenterState: PlayerPresenterState
    ): StreamPreviewPlayerState {
        // On Loading, the playback flag is carried over via isPlaybackRequested, and the model
        // flag is inferred from the current state. A stream load error means no model, while
        // StreamLoaded, a playback error or a manifest error count as loaded. For example,
        // StreamLoaded followed by Loading gives StreamLoading(false, true), so buffering during
        // playback does not issue another StartPlayback.
        return when (playerPresenterState) {
            is PlayerPresenterState.Unloaded -> StreamPreviewPlayerState.Unloaded
            is PlayerPresenterState.Loading -> StreamPreviewPlayerState.StreamLoading(
                isPlaybackRequested = isPlaybackRequested(currentState),
                isStreamModelLoaded = when (currentState) {
                    is StreamPreviewPlayerState.StreamLoading -> currentState.isStreamModelLoaded
                    is StreamPreviewPlayerState.Unloaded -> false
                    is StreamPreviewPlayerState.StreamError -> when (currentState.error) {
                        is TwitchPlayerError.StreamLoadingError -> false
                        is TwitchPlayerError.PlaybackError -> true
                        is TwitchPlayerError.StreamManifestError -> true
                    }
                    is StreamPreviewPlayerState.StreamLoaded -> true
                }
            )
            is PlayerPresenterState.FirstPlay,
            is PlayerPresenterState.Playing
            -> StreamPreviewPlayerState.StreamLoaded(isPlaying = true)
            is PlayerPresenterState.Paused,
            is PlayerPresenterState.Stopped
            -> StreamPreviewPlayerState.StreamLoaded(isPlaying = false)
            is PlayerPresenterState.Finished -> throw IllegalArgumentException("Use State.Offline when stream finishes.")
            is PlayerPresenterState.Error -> StreamPreviewPlayerState.StreamError(
                error = TwitchPlayerError.PlaybackError(playerPresenterState.exception),
                retryCount = getUpdatedRetryCount(currentState)
            )
        }
    }

    // action handling

    private fun handleActions(action: Action) {
        when (action) {
            is Action.LoadStreamPreview -> loadStreamPreview(action.streamPreviewUserInfo)
            is Action.RetryStreamPreview -> retryStreamPreview(action.streamPreviewUserInfo)
            Action.StartPlayback -> playStreamPreview()
            Action.StopPlayback -> stopStreamPreview()
            is Action.ShowManifestErrorUi -> showManifestErrorUi(action.error)
            is Action.ShowPlayerErrorUi -> showPlayerErrorUi(action.error)
        }
    }

    /**
     * userId must parse as an Int, since toInt throws NumberFormatException otherwise. Both the
     * first load and every retry go through here.
     */
    private fun loadStreamPreview(streamPreviewUserInfo: StreamPreviewUserInfo) {
        streamPlayerPresenter.initialize(
            PartialStreamModel.fromChannelIdAndName(
                streamPreviewUserInfo.userId.toInt(),
                streamPreviewUserInfo.username
            )
        )
    }

    private fun retryStreamPreview(streamPreviewUserInfo: StreamPreviewUserInfo) {
        // The reload runs RETRY_DELAY_SEC seconds later on the main-thread scheduler. The
        // disposable is kept so that stopStreamPreview or going inactive can cancel it.
        retryTimerDisposable = Single.timer(RETRY_DELAY_SEC, TimeUnit.SECONDS, mainThreadScheduler).safeSubscribe {
            loadStreamPreview(streamPreviewUserInfo)
        }
    }

    private fun playStreamPreview() {
        streamPlayerPresenter.play("auto")
    }

    /**
     * Besides stopping the player, this invalidates the manifest and cancels any pending retry.
     * The state is then Offline, so a later show re-enters Live from Unloaded and loads again.
     */
    private fun stopStreamPreview() {
        streamPlayerPresenter.stop()
        streamPlayerPresenter.invalidateManifest()
        retryTimerDisposable?.dispose()
    }

    private fun showManifestErrorUi(error: ManifestError) {
        streamPlayerPresenter.showPlayerErrorUI(error)
    }

    private fun showPlayerErrorUi(error: Throwable) {
        // Maps the error type to a title string. An offline stream, a network failure, or an IVS
        // player error whose message mentions widevine in any letter case each get a specific
        // title; everything else gets the generic unexpected-error title.
        streamPlayerPresenter.showPlayerErrorUI(
            titleRes = when (error) {
                is IStreamApi.StreamOfflineError -> R.string.broadcast_ended_text
                is PlayerException.Network -> R.string.network_error_tap_to_retry
                is AmazonIvsPlayerException -> when {
                    // Locale.ROOT keeps the lowercasing independent of the device language.
                    error.errorMessage.lowercase(Locale.ROOT).contains("widevine") -> R.string.usher_drm_generic
                    else -> R.string.unexpected_error
                }
                else -> R.string.unexpected_error
            }
        )
    }

    // helper functions

    private fun observeStreamPlayerState() {
        // Each of the three player streams is tied to onActiveAndAttachedObservable through
        // switchMapFlowable, and each item is pushed into the state machine as the matching
        // UpdateEvent.
        onActiveAndAttachedObservable().switchMapFlowable(streamPlayerPresenter.stateObservable.flow()).directSubscribe { state ->
            stateMachine.pushEvent(UpdateEvent.StreamPlayerStateUpdated(state))
        }
        onActiveAndAttachedObservable().switchMapFlowable(streamPlayerPresenter.playerStateObserver()).directSubscribe { state ->
            stateMachine.pushEvent(UpdateEvent.PlayerPresenterStateUpdated(state))
        }
        onActiveAndAttachedObservable().switchMapFlowable(streamPlayerPresenter.manifestObservable.flow()).directSubscribe { manifestResponse ->
            stateMachine.pushEvent(UpdateEvent.ManifestResponseReceived(manifestResponse))
        }
    }

    /**
     * Non-Live states never count as requesting playback.
     */
    private fun isPlaybackRequested(state: State): Boolean {
        return when (state) {
            is State.Uninitialized,
            is State.Offline
            -> false
            is State.Live -> isPlaybackRequested(state.streamPreviewState)
        }
    }

    /**
     * Only a StreamLoading with both flags set counts. For example, StreamLoading(true,false)
     * returns false.
     */
    private fun isPlaybackRequested(state: StreamPreviewPlayerState): Boolean {
        return when (state) {
            is StreamPreviewPlayerState.StreamLoading ->
                state.isPlaybackRequested && state.isStreamModelLoaded
            is StreamPreviewPlayerState.Unloaded,
            is StreamPreviewPlayerState.StreamLoaded,
            is StreamPreviewPlayerState.StreamError
            -> false
        }
    }

    /**
     * For example, StreamError with retryCount 2 gives 3, while any other state gives 0, so the
     * count restarts after any non-error state.
     */
    private fun getUpdatedRetryCount(currentState: StreamPreviewPlayerState): Int {
        return when (currentState) {
            is StreamPreviewPlayerState.StreamError -> currentState.retryCount + 1
            is StreamPreviewPlayerState.Unloaded,
            is StreamPreviewPlayerState.StreamLoading,
            is StreamPreviewPlayerState.StreamLoaded
            -> 0
        }
    }
}
