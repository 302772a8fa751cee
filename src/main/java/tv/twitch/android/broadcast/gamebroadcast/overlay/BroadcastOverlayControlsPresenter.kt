/*
 * Connects the game broadcast's state and event streams to the overlay controls view and to a
 * nested broadcast button presenter. Each state emission sets the button presenter's mode from the
 * streaming state, then pushes a small State holding mute status and camera activity, which is
 * rendered on the attached view. View clicks and broadcast button clicks are paired with the
 * latest broadcast state. They are then turned into tracker calls, updates pushed to the updater,
 * or outgoing ViewEvents for observers of observeViewEvents. A permissions-request broadcast event
 * is routed to a screen capture permission request.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.content.Context
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.StreamControlsRouter
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEvent
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEventConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdate
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdater
import tv.twitch.android.broadcast.gamebroadcast.observables.StreamingState
import tv.twitch.android.broadcast.tracker.BroadcastOverlayTracker
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.broadcast.ivs.sdk.models.CommonBroadcastException
import tv.twitch.android.shared.broadcast.ivs.sdk.models.toCommonException
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.shared.broadcast.ui.BroadcastButtonPresenter
import tv.twitch.android.util.mainThread

/**
 * The event consumer is only used during construction to subscribe, so it is not kept as a field,
 * unlike the state consumer, which is read again by the click pipelines.
 */
class BroadcastOverlayControlsPresenter @Inject constructor(
    private val broadcastButtonPresenter: BroadcastButtonPresenter,
    private val context: Context,
    gameBroadcastEventConsumer: GameBroadcastEventConsumer,
    private val gameBroadcastStateConsumer: GameBroadcastStateConsumer,
    private val gameBroadcastUpdater: GameBroadcastUpdater,
    private val overlayTracker: BroadcastOverlayTracker,
    private val streamControlsRouter: StreamControlsRouter
) : RxPresenter<BroadcastOverlayControlsPresenter.State, BroadcastOverlayControlsViewDelegate>() {

    /**
     * Carries the chat and settings clicks out of this presenter; it only emits what
     * onViewEventReceived pushes.
     */
    private val viewEventDispatcher = EventDispatcher<ViewEvent>()

    init {
        // Registering here lets the button presenter follow this presenter's lifecycle instead of
        // being driven separately.
        registerSubPresenterForLifecycleEvents(broadcastButtonPresenter)
        // Every State passed to pushState below is rendered on the attached view delegate from
        // here on.
        renderViewOnStateChange()
        // Only the event stream is moved to the main thread with mainThread(); the state stream
        // below is subscribed as it is delivered.
        gameBroadcastEventConsumer.eventObserver().mainThread().directSubscribe {
            onGameBroadcastEventReceived(it)
        }
        gameBroadcastStateConsumer.stateObserver().directSubscribe {
            onGameBroadcastStateChanged(it)
        }
        observeAndHandleViewDelegateEvents()
        observeAndHandleBroadcastButtonClickEvents()
    }

    override fun attach(viewDelegate: BroadcastOverlayControlsViewDelegate) {
        // The button presenter gets its container and is shown before super.attach, so it is in
        // place when this view starts rendering.
        broadcastButtonPresenter.setViewDelegateContainer(viewDelegate.getBroadcastButtonContainer())
        broadcastButtonPresenter.show()
        super.attach(viewDelegate)
    }

    /** Observes events that are emitted from this presenter.
     * @return A [Flowable] that emits [ViewEvent] instances.
     */
    fun observeViewEvents(): Flowable<ViewEvent> {
        return viewEventDispatcher.eventObserver()
    }

    private fun observeAndHandleViewDelegateEvents() {
        // Unthrottled events pass straight through, while Throttled ones go through throttleFirst:
        // with swap-camera taps at 0, 400 and 1200 ms, only the taps at 0 and 1200 ms get through.
        // withLatestFrom drops any view event that arrives before the state stream has emitted
        // once.
        viewEventObserver()
            .ofType(BroadcastOverlayControlsViewDelegate.Event.Unthrottled::class.java)
            .cast(BroadcastOverlayControlsViewDelegate.Event::class.java)
            .mergeWith(
                viewEventObserver()
                    .ofType(BroadcastOverlayControlsViewDelegate.Event.Throttled::class.java)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            )
            .withLatestFrom(gameBroadcastStateConsumer.stateObserver()) { viewEvent, gameBroadcastState ->
                Pair(viewEvent, gameBroadcastState)
            }.directSubscribe { (viewEvent, gameBroadcastState) ->
                onViewEventReceived(viewEvent, gameBroadcastState)
            }
    }

    private fun observeAndHandleBroadcastButtonClickEvents() {
        // Each button click is replaced by the latest broadcast state, so the tracker learns
        // whether a stream was live when tapped; clicks before the first state emission are
        // dropped.
        broadcastButtonPresenter.observeButtonClickEvents()
            .withLatestFrom(gameBroadcastStateConsumer.stateObserver()) { _, gameBroadcastState ->
                gameBroadcastState
            }
            .directSubscribe { onBroadcastButtonClickReceived(it.streamingState.isStreaming()) }
    }

    private fun onViewEventReceived(
        viewEvent: BroadcastOverlayControlsViewDelegate.Event,
        gameBroadcastState: GameBroadcastState
    ) {
        when (viewEvent) {
            BroadcastOverlayControlsViewDelegate.Event.Unthrottled.MicrophoneToggled -> {
                // isMuted comes from the latest state, which is still the value from before this
                // toggle is applied by the updater.
                overlayTracker.trackMuteToggled(gameBroadcastState.isMuted)
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.MicrophoneToggled)
            }
            BroadcastOverlayControlsViewDelegate.Event.Unthrottled.ChatButtonClicked -> {
                overlayTracker.trackChatButtonTapped()
                viewEventDispatcher.pushEvent(ViewEvent.ChatButtonClicked)
            }
            BroadcastOverlayControlsViewDelegate.Event.Unthrottled.SettingsButtonClicked -> {
                viewEventDispatcher.pushEvent(ViewEvent.SettingsButtonClicked)
            }
            BroadcastOverlayControlsViewDelegate.Event.Throttled.SwapCameraClicked -> {
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.SwapCameraRequested)
            }
        }
    }

    /**
     * The same GameBroadcastButtonClicked update is pushed whether streaming or not; only the
     * tracking call receives the current streaming flag.
     */
    private fun onBroadcastButtonClickReceived(isStreaming: Boolean) {
        overlayTracker.trackBroadcastButtonTapped(isStreaming)
        gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.GameBroadcastButtonClicked)
    }

    private fun onGameBroadcastStateChanged(gameBroadcastState: GameBroadcastState) {
        // Camera counts as active only in the CHATTING scene with the permission flag exactly
        // true; in any other scene the swap-camera button is hidden.
        val isCameraActive = gameBroadcastState.currentScene.scene == Scene.CHATTING &&
                gameBroadcastState.currentScene.isCameraPermissionEnabled == true

        when (val streamingState = gameBroadcastState.streamingState) {
            is StreamingState.PreparingToStream,
            is StreamingState.StreamStartRequested -> {
                // Starting is disabled while preparation or a start request is pending, so a
                // second start cannot be issued.
                broadcastButtonPresenter.onStartBroadcastDisabled()
            }
            is StreamingState.StreamStartFailed -> {
                broadcastButtonPresenter.onStartBroadcastDisabled()
                // A missing errorCode gives null here, which never matches the exception below, so
                // updates are not paused.
                val commonException =
                    (gameBroadcastState.streamingState as? StreamingState.StreamStartFailed)
                        ?.errorCode?.toCommonException()
                if (commonException == CommonBroadcastException.PreviousStreamDisconnectedImproperly) {
                    // Only the improper-disconnect failure pauses the button's UI updates; other
                    // start failures just leave starting disabled.
                    broadcastButtonPresenter.pauseButtonUiUpdates(30)
                }
            }
            is StreamingState.ReadyToStream -> {
                broadcastButtonPresenter.onReadyToBroadcast()
            }
            is StreamingState.StreamingWithUnstableConnection,
            is StreamingState.Streaming -> {
                broadcastButtonPresenter.onReadyToEndBroadcast()
            }
            is StreamingState.StreamErrorOccurred,
            is StreamingState.StreamEnded,
            is StreamingState.StreamExited -> {
                broadcastButtonPresenter.onBroadcastStopping()
            }
        }

        // State is pushed after the button presenter is updated, on every state emission
        // regardless of streaming state.
        pushState(
            State(
                isMuted = gameBroadcastState.isMuted,
                isCameraActive = isCameraActive
            )
        )
    }

    private fun onGameBroadcastEventReceived(gameBroadcastEvent: GameBroadcastEvent) {
        // Only the permissions request is acted on; every other broadcast event is ignored.
        when (gameBroadcastEvent) {
            is GameBroadcastEvent.GameBroadcastPermissionsRequested -> {
                streamControlsRouter.requestScreenCapturePermissions(context)
            }
            else -> { }
        }
    }

    /**
     * The view renders this as the mic button's look and the swap-camera button's visibility.
     */
    data class State(
        val isMuted: Boolean,
        val isCameraActive: Boolean
    ) : PresenterState, ViewDelegateState

    /**
     * Outgoing events for the chat and settings buttons; the mic and swap-camera clicks become
     * broadcast updates instead.
     */
    sealed class ViewEvent {
        object ChatButtonClicked : ViewEvent()
        object SettingsButtonClicked : ViewEvent()
    }
}
