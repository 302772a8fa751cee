/*
 * Runs a preview player for a guest-star host stream by wrapping a single-stream player presenter
 * and turning its player states and manifest responses into one presenter state. Attaching the
 * view sets the player size, gives the player view to the inner presenter and initializes it with
 * the playable model. Each time the presenter becomes active it subscribes to the player state and
 * manifest streams until it becomes inactive. A loaded player state starts playback at "auto"
 * quality, and the stream model and manifest are combined into a playing state in whichever order
 * they arrive, while a failure from either source replaces the state with an error.
 */
package tv.twitch.android.feature.gueststar.pip

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.Playable
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.StreamPlayerState
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider
import io.reactivex.rxkotlin.withLatestFrom
import tv.twitch.android.util.flow

class GuestStarHostPreviewPresenter @Inject constructor(
    private val model: Playable,
    private val playerSizeProvider: PlayerSizeProvider,
    private val streamPlayerPresenter: SingleStreamPlayerPresenter,
    private val videoRequestPlayerType: VideoRequestPlayerType
) : RxPresenter<GuestStarHostPreviewPresenter.State, GuestStarHostPreviewViewDelegate>() {

    /**
     * StreamModelLoading holds a manifest while waiting for the stream model,
     * StreamManifestLoading holds a stream model while waiting for the manifest, and StreamPlaying
     * holds both.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        data class StreamModelLoading(val manifest: ManifestModel) : State()
        data class StreamManifestLoading(val streamModel: StreamModel) : State()
        data class StreamPlaying(val streamModel: StreamModel, val manifest: ManifestModel) : State()

        data class ErrorPlayingStream(private val error: TwitchPlayerError) : State()
    }

    /**
     * Events that are processed by the presenter state updater and mapped to a new presenter state.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        object StreamLoadStarted : UpdateEvent()
        data class StreamLoaded(val streamModel: StreamModel) : UpdateEvent()
        data class ManifestFetched(val manifest: ManifestModel) : UpdateEvent()
        data class ManifestFetchFailed(val error: ManifestError) : UpdateEvent()
        data class StreamLoadFailed(val error: Throwable) : UpdateEvent()
    }

    /**
     * Records which source failed: the player's stream loading or the manifest fetch.
     */
    sealed class TwitchPlayerError {
        data class StreamLoadingError(private val throwable: Throwable) : TwitchPlayerError()
        data class StreamManifestError(private val error: ManifestError) : TwitchPlayerError()
    }

    companion object {}

    /**
     * Starts at Loading and hands each pushed event, with the current state, to
     * updatePresenterState.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(State.Loading) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return updatePresenterState(currentState, updateEvent)
        }
    }

    init {
        // The inner player presenter receives this presenter's lifecycle events, and its player
        // type is set here, before attach gives it a view and initializes it.
        registerSubPresentersForLifecycleEvents(streamPlayerPresenter)
        registerStateUpdater(stateUpdater)

        streamPlayerPresenter.setPlayerType(videoRequestPlayerType)
    }

    override fun attach(viewDelegate: GuestStarHostPreviewViewDelegate) {
        super.attach(viewDelegate)
        playerSizeProvider.pushUpdate(PlayerSize.Standard)

        streamPlayerPresenter.attachViewDelegate(viewDelegate.twitchPlayerViewDelegate)
        // The player view delegate is attached before initialize, so the inner presenter has its
        // view when loading of the model begins.
        streamPlayerPresenter.initialize(model)
    }

    /**
     * Only stops playback; the view stays attached and the inner presenter is not reinitialized.
     */
    fun detach() {
        stop()
    }

    override fun onActive() {
        super.onActive()
        // Both subscriptions are disposed on INACTIVE, so they are set up again on every return to
        // active.
        observeStreamPlayerState()
        observeManifestModel()
    }

    /**
     * Audio-only mode and captions are switched off each time, before the quality string is passed
     * on.
     */
    fun play(quality: String) {
        streamPlayerPresenter.setAudioOnlyMode(false)
        streamPlayerPresenter.ccEnabled = false
        streamPlayerPresenter.play(quality)
    }

    private fun stop() {
        streamPlayerPresenter.stop()
    }

    private fun observeStreamPlayerState() {
        directSubscribe(
            streamPlayerPresenter.stateObservable.flow()
                .withLatestFrom(viewObserver()) { streamPlayerState, viewDelegate ->
                    streamPlayerState to viewDelegate.get()
                },
            DisposeOn.INACTIVE
        ) {
            val viewDelegate = it.second
            when (val streamPlayerState: StreamPlayerState = it.first) {
                is StreamPlayerState.Init -> {
                    viewDelegate?.hide()
                    // A new load resets the presenter state to Loading, discarding any stream
                    // model or manifest already held.
                    stateUpdater.pushStateUpdate(UpdateEvent.StreamLoadStarted)
                }
                is StreamPlayerState.Loaded -> {
                    viewDelegate?.show()
                    tryPlayStreamModel(streamPlayerState.streamModel)
                }
                is StreamPlayerState.Error -> {
                    viewDelegate?.hide()
                    stateUpdater.pushStateUpdate(
                        UpdateEvent.StreamLoadFailed(
                            streamPlayerState.error
                        )
                    )
                }
            }
        }
    }

    private fun observeManifestModel() {
        directSubscribe(streamPlayerPresenter.manifestObservable, DisposeOn.INACTIVE) { manifest ->
            when (manifest) {
                is ManifestResponse.Success ->
                    stateUpdater.pushStateUpdate(UpdateEvent.ManifestFetched(manifest.model))
                is ManifestResponse.Error ->
                    stateUpdater.pushStateUpdate(UpdateEvent.ManifestFetchFailed(manifest.error))
            }
        }
    }

    /**
     * Playback starts here even if no manifest has arrived yet; the StreamLoaded event only
     * updates the presenter state afterwards.
     */
    private fun tryPlayStreamModel(model: StreamModel) {
        streamPlayerPresenter.audioLevel = 1f
        play("auto")
        stateUpdater.pushStateUpdate(UpdateEvent.StreamLoaded(model))
    }

    /**
     * Stream model and manifest can arrive in either order: Loading plus ManifestFetched(m) gives
     * StreamModelLoading(m), then StreamLoaded(s) gives StreamPlaying(s, m); the reverse order
     * goes through StreamManifestLoading(s) to the same result. An event arriving in
     * ErrorPlayingStream restarts collection with only that piece, a repeated piece replaces the
     * held one, and StreamLoadStarted or either failure replaces the state whatever it was.
     */
    private fun updatePresenterState(state: State, updateEvent: UpdateEvent): State {
        return when (updateEvent) {
            is UpdateEvent.StreamLoadStarted -> State.Loading
            is UpdateEvent.StreamLoaded -> when (state) {
                is State.StreamModelLoading -> State.StreamPlaying(
                    updateEvent.streamModel,
                    state.manifest
                )
                is State.ErrorPlayingStream -> State.StreamManifestLoading(updateEvent.streamModel)
                is State.Loading -> State.StreamManifestLoading(updateEvent.streamModel)
                is State.StreamManifestLoading -> state.copy(streamModel = updateEvent.streamModel)
                is State.StreamPlaying -> state.copy(streamModel = updateEvent.streamModel)
            }
            is UpdateEvent.ManifestFetched -> when (state) {
                is State.ErrorPlayingStream -> State.StreamModelLoading(updateEvent.manifest)
                is State.Loading -> State.StreamModelLoading(updateEvent.manifest)
                is State.StreamModelLoading -> state.copy(manifest = updateEvent.manifest)
                is State.StreamManifestLoading -> State.StreamPlaying(
                    state.streamModel,
                    updateEvent.manifest
                )
                is State.StreamPlaying -> state.copy(manifest = updateEvent.manifest)
            }
            is UpdateEvent.ManifestFetchFailed ->
                State.ErrorPlayingStream(TwitchPlayerError.StreamManifestError(updateEvent.error))
            is UpdateEvent.StreamLoadFailed ->
                State.ErrorPlayingStream(TwitchPlayerError.StreamLoadingError(updateEvent.error))
        }
    }
}
