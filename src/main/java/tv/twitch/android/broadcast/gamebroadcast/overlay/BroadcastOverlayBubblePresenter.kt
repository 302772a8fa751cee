/*
 * Drives the floating bubble of the game broadcast overlay by turning three sources of input into
 * UpdateEvents on one StateUpdater: the broadcast streaming state, the overlay's expanded state
 * and the public methods called by other code. Each event is folded by updatePresenterState, which
 * hands the bubble flags to BroadcastOverlayBubbleStateUpdater and then picks which State subclass
 * holds the result. Each state paired with a view from viewAndStateObserver is converted to a view
 * state and rendered on the main thread. A viewer count sub-presenter is tied to this presenter's
 * lifecycle and attached to a nested view delegate.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.messages.StreamControlsAlert
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.StreamingState
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.shared.broadcast.viewercount.BroadcastViewerCountPresenter
import tv.twitch.android.util.mainThread

/**
 * Every input reaches the view only through stateUpdater, so the bubble flags and the broadcast
 * phase are always updated together in one step.
 */
class BroadcastOverlayBubblePresenter @Inject constructor(
    private val bubbleStateUpdater: BroadcastOverlayBubbleStateUpdater,
    private val broadcastViewerCountPresenter: BroadcastViewerCountPresenter,
    broadcastOverlayStateProvider: DataProvider<BroadcastOverlayState>,
    broadcastStateConsumer: GameBroadcastStateConsumer
) : RxPresenter<BroadcastOverlayBubblePresenter.State, BroadcastOverlayBubbleViewDelegate>() {

    /**
     * Display flags carried unchanged by every State subclass; the subclass itself records only
     * the broadcast phase on top of these.
     */
    data class BubbleViewModel(
        val isOverlayExpanded: Boolean,
        val showStreamControlsOnboarding: Boolean,
        val hasUnreadChatMessages: Boolean,
        val alertBadgeResId: Int?,
        val isShowingError: Boolean,
        val isShowingMuted: Boolean,
        val isShowingFeedback: Boolean
    )

    /**
     * All four subclasses hold the same bubble model, so code that needs only the flags can read
     * bubbleViewModel without checking the subclass.
     */
    sealed class State : PresenterState {
        abstract val bubbleViewModel: BubbleViewModel

        data class NotBroadcasting(override val bubbleViewModel: BubbleViewModel) : State()
        data class BroadcastStreaming(override val bubbleViewModel: BubbleViewModel) : State()
        data class BroadcastUnstable(override val bubbleViewModel: BubbleViewModel) : State()
        data class BroadcastEndedWithError(override val bubbleViewModel: BubbleViewModel) : State()

        /** Copies the contained bubbleViewModel to the new State */
        fun copyBubbleViewModel(bubbleViewModel: BubbleViewModel): State {
            /**
             * Keeps the current subclass and swaps only the model, so events that touch the bubble
             * alone never change the broadcast phase.
             */
            return when (this) {
                is NotBroadcasting -> copy(bubbleViewModel = bubbleViewModel)
                is BroadcastStreaming -> copy(bubbleViewModel = bubbleViewModel)
                is BroadcastUnstable -> copy(bubbleViewModel = bubbleViewModel)
                is BroadcastEndedWithError -> copy(bubbleViewModel = bubbleViewModel)
            }
        }
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class BroadcastingStatusChanged(val isStreaming: Boolean, val isStreamUnstable: Boolean) :
            UpdateEvent()

        data class StreamControlsExpandedStateChanged(val isExpanded: Boolean) : UpdateEvent()
        data class StreamControlsOnboardingVisibilityChanged(val showStreamControlsOnboarding: Boolean) :
            UpdateEvent()

        data class StreamControlsFeedbackFormVisibilityChanged(val isShowingFeedback: Boolean) :
            UpdateEvent()

        data class StreamControlsAlertReceived(val alert: StreamControlsAlert) : UpdateEvent()
        object StreamControlsAlertCleared : UpdateEvent()
        object BroadcastErrorOccurred : UpdateEvent()
        object MicMuted : UpdateEvent()
        object AlertOverridingCleared : UpdateEvent()
    }

    /**
     * Starts as NotBroadcasting with every flag false and no alert badge; each pushed event is
     * reduced by updatePresenterState.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(
        State.NotBroadcasting(
            BubbleViewModel(
                isOverlayExpanded = false,
                showStreamControlsOnboarding = false,
                hasUnreadChatMessages = false,
                alertBadgeResId = null,
                isShowingError = false,
                isShowingMuted = false,
                isShowingFeedback = false
            )
        )
    ) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return updatePresenterState(currentState, updateEvent)
        }
    }

    /**
     * Subscriptions are made at construction, so broadcast and overlay changes are folded into
     * state even before a view is attached.
     */
    init {
        registerSubPresenterForLifecycleEvents(broadcastViewerCountPresenter)

        directSubscribe(broadcastStateConsumer.stateObserver()) { state ->
            onGameBroadcastStateChanged(state)
        }

        registerStateUpdater(stateUpdater)

        // Switches to the main thread before rendering, since the view delegate is touched here.
        directSubscribe(viewAndStateObserver().mainThread()) { (viewDelegate, state) ->
            onPresenterStateChanged(viewDelegate, state)
        }

        directSubscribe(broadcastOverlayStateProvider.dataObserver()) { broadcastOverlayState ->
            onBroadcastOverlayStateChanged(broadcastOverlayState)
        }
    }

    /**
     * The parent is attached first, then the viewer count presenter gets the nested delegate owned
     * by this view.
     */
    override fun attach(viewDelegate: BroadcastOverlayBubbleViewDelegate) {
        super.attach(viewDelegate)
        broadcastViewerCountPresenter.attach(viewDelegate.viewerCountViewDelegate)
    }

    fun showStreamControlsOnboarding() {
        stateUpdater.pushStateUpdate(UpdateEvent.StreamControlsOnboardingVisibilityChanged(true))
    }

    fun hideStreamControlsOnboarding() {
        stateUpdater.pushStateUpdate(UpdateEvent.StreamControlsOnboardingVisibilityChanged(false))
    }

    fun feedbackFormStateChanged(isShowing: Boolean) {
        stateUpdater.pushStateUpdate(UpdateEvent.StreamControlsFeedbackFormVisibilityChanged(isShowing))
    }

    fun updateCurrentAlert(alert: StreamControlsAlert) {
        stateUpdater.pushStateUpdate(UpdateEvent.StreamControlsAlertReceived(alert))
    }

    fun showMutedMicWarning() {
        stateUpdater.pushStateUpdate(UpdateEvent.MicMuted)
    }

    fun clearCurrentAlert() {
        stateUpdater.pushStateUpdate(UpdateEvent.StreamControlsAlertCleared)
    }

    fun clearAlertOverriding() {
        stateUpdater.pushStateUpdate(UpdateEvent.AlertOverridingCleared)
    }

    private fun onGameBroadcastStateChanged(gameBroadcastState: GameBroadcastState) {
        // A failed start and an error during streaming both become BroadcastErrorOccurred; every
        // other streaming state is reduced to its streaming and unstable flags.
        val event = when (gameBroadcastState.streamingState) {
            is StreamingState.Streaming,
            is StreamingState.StreamingWithUnstableConnection,
            is StreamingState.PreparingToStream,
            is StreamingState.ReadyToStream,
            is StreamingState.StreamStartRequested,
            is StreamingState.StreamEnded,
            is StreamingState.StreamExited -> UpdateEvent.BroadcastingStatusChanged(
                isStreaming = gameBroadcastState.streamingState.isStreaming(),
                isStreamUnstable = gameBroadcastState.streamingState.isStreamUnstable()
            )
            is StreamingState.StreamStartFailed,
            is StreamingState.StreamErrorOccurred -> UpdateEvent.BroadcastErrorOccurred
        }

        stateUpdater.pushStateUpdate(event)
    }

    /**
     * The bubble model is updated first for every event, and the State subclass is chosen from the
     * event afterwards.
     */
    private fun updatePresenterState(currentState: State, updateEvent: UpdateEvent): State {
        // Update child bubbleViewModel
        val updatedBubbleViewModel = bubbleStateUpdater.updateBubbleViewModel(
            currentState.bubbleViewModel,
            updateEvent
        )

        // Check for error changes
        if (currentState.bubbleViewModel.isShowingError && updatedBubbleViewModel.isShowingError) {
            // An error shown both before and after this event pins the state to
            // BroadcastEndedWithError whatever the event is; for example,
            // BroadcastingStatusChanged with isStreaming true arriving while the error stays shown
            // gives BroadcastEndedWithError, not BroadcastStreaming. Whether isShowingError is
            // cleared is decided by bubbleStateUpdater.
            return State.BroadcastEndedWithError(updatedBubbleViewModel)
        }

        // Update current state
        return when (updateEvent) {
            is UpdateEvent.BroadcastingStatusChanged -> if (updateEvent.isStreamUnstable)
                // Instability is checked before streaming, so flags (streaming true, unstable
                // true) give BroadcastUnstable, (true, false) give BroadcastStreaming and (false,
                // false) give NotBroadcasting.
                State.BroadcastUnstable(updatedBubbleViewModel)
            else if (updateEvent.isStreaming)
                State.BroadcastStreaming(updatedBubbleViewModel)
            else State.NotBroadcasting(updatedBubbleViewModel)
            is UpdateEvent.BroadcastErrorOccurred -> State.BroadcastEndedWithError(
                updatedBubbleViewModel
            )
            is UpdateEvent.StreamControlsExpandedStateChanged,
            is UpdateEvent.StreamControlsFeedbackFormVisibilityChanged,
            is UpdateEvent.StreamControlsOnboardingVisibilityChanged,
            is UpdateEvent.StreamControlsAlertReceived,
            is UpdateEvent.StreamControlsAlertCleared,
            UpdateEvent.MicMuted -> currentState.copyBubbleViewModel(updatedBubbleViewModel)
            // Clearing the override leaves an error state for NotBroadcasting, not the previous
            // phase; it is reached only when the error check above did not already return, meaning
            // isShowingError was false before or after the update.
            UpdateEvent.AlertOverridingCleared -> if (currentState is State.BroadcastEndedWithError) State.NotBroadcasting(
                updatedBubbleViewModel
            ) else currentState.copyBubbleViewModel(updatedBubbleViewModel)
        }
    }

    private fun onPresenterStateChanged(
        viewDelegate: BroadcastOverlayBubbleViewDelegate,
        state: State
    ) {
        // The view never sees State directly; bubbleStateUpdater maps it to the view's own state
        // type.
        viewDelegate.render(bubbleStateUpdater.presenterStateToViewState(state))
    }

    /**
     * Forwards only the expanded flag of the overlay state; the bubble model records it while the
     * State subclass stays the same.
     */
    internal fun onBroadcastOverlayStateChanged(broadcastOverlayState: BroadcastOverlayState) {
        stateUpdater.pushStateUpdate(
            UpdateEvent.StreamControlsExpandedStateChanged(
                isExpanded = broadcastOverlayState.isExpanded
            )
        )
    }
}
