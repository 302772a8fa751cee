package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.StreamControlsRouter
import tv.twitch.android.broadcast.gamebroadcast.chat.StreamControlsChatPresenter
import tv.twitch.android.broadcast.gamebroadcast.overlay.event.ViewDragChangedEvent
import tv.twitch.android.broadcast.gamebroadcast.overlay.feed.BroadcastOverlayCollapsibleFeedPresenter
import tv.twitch.android.broadcast.gamebroadcast.scene.BroadcastSceneControlsPresenter
import tv.twitch.android.broadcast.uptime.BroadcastUptimePresenter
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment

/**
 * Drives the game broadcast's stream controls overlay: the bubble that can be dragged around the
 * screen and expands, on a tap, into the controls, the chat, the activity feed (with the stream's
 * preview), the stream's uptime and, where the broadcast has scenes, the scene buttons, with the
 * stream's alerts beside the bubble. It tells the overlay's readers (the bubble and its alerts
 * among them) whether the overlay is expanded, and collapses it on request from outside the
 * service.
 */
class BroadcastOverlayPresenter @Inject constructor(
    private val context: Context,
    private val alertsPresenter: BroadcastOverlayAlertsPresenter,
    private val controlsPresenter: BroadcastOverlayControlsPresenter,
    private val chatPresenter: StreamControlsChatPresenter,
    private val uptimePresenter: BroadcastUptimePresenter,
    private val feedPresenter: BroadcastOverlayCollapsibleFeedPresenter,
    private val sceneControlsPresenter: BroadcastSceneControlsPresenter,
    private val ivsBroadcastingExperiment: IvsBroadcastingExperiment,
    private val streamControlsRouter: StreamControlsRouter,
    private val overlayStateUpdater: DataUpdater<BroadcastOverlayState>,
) : RxPresenter<BroadcastOverlayPresenter.State, BroadcastOverlayViewDelegate>() {

    /**
     * Whether the overlay is expanded, and whether the controls' education banner still shows
     * on expanding (the onboarding tooltip was asked for and not yet dismissed).
     */
    data class State(
        val overlayState: BroadcastOverlayState,
        val showControlsEducationBanner: Boolean,
    ) : PresenterState

    private var state = State(BroadcastOverlayState.Collapsed, showControlsEducationBanner = false)
    private var overlayViewDelegate: BroadcastOverlayViewDelegate? = null

    /**
     * The drags of whichever overlay view is attached; nothing while none is.
     */
    val dragEventsObserver: Flowable<ViewDragChangedEvent> = viewObserver().switchMap { view ->
        view.get()?.dragEventsObserver() ?: Flowable.empty()
    }

    init {
        registerSubPresentersForLifecycleEvents(alertsPresenter, controlsPresenter, chatPresenter, uptimePresenter, sceneControlsPresenter, feedPresenter)
    }

    override fun attach(viewDelegate: BroadcastOverlayViewDelegate) {
        super.attach(viewDelegate)
        overlayViewDelegate = viewDelegate
        alertsPresenter.attach(viewDelegate.bubbleViewDelegate, viewDelegate.streamAlertsViewDelegate)
        controlsPresenter.attach(viewDelegate.controlsViewDelegate)
        chatPresenter.attach(viewDelegate.streamControlsChatViewDelegate)
        uptimePresenter.setViewDelegateContainer(viewDelegate.uptimeContainer)
        uptimePresenter.show()
        feedPresenter.setViewDelegateContainer(viewDelegate.broadcastOverlayFeedContainer)
        feedPresenter.show()
        sceneControlsPresenter.setViewDelegateContainer(viewDelegate.sceneControlsContainer)

        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is BroadcastOverlayViewDelegate.Event.ViewDragged ->
                    viewDelegate.render(BroadcastOverlayViewDelegate.State.OverlayDragged(event.newX, event.newY))
                BroadcastOverlayViewDelegate.Event.CollapseRequested -> collapse()
                BroadcastOverlayViewDelegate.Event.ExpandRequested -> expand()
                BroadcastOverlayViewDelegate.Event.BubbleLayoutUpdated ->
                    viewDelegate.render(BroadcastOverlayViewDelegate.State.BubbleLayoutUpdated)
                BroadcastOverlayViewDelegate.Event.DismissControlsEducationBannerClicked -> {
                    updateState(state.copy(showControlsEducationBanner = false))
                    alertsPresenter.hideStreamControlsOnboarding()
                }
                BroadcastOverlayViewDelegate.Event.DismissCopyMessageEducationBannerClicked ->
                    viewDelegate.render(BroadcastOverlayViewDelegate.State.CopyMessageEducationVisibilityUpdated(false))
            }
        }

        controlsPresenter.observeViewEvents().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                BroadcastOverlayControlsPresenter.ViewEvent.ChatButtonClicked -> {
                    chatPresenter.showMessageInput()
                    viewDelegate.render(BroadcastOverlayViewDelegate.State.ChatInput)
                }
                BroadcastOverlayControlsPresenter.ViewEvent.SettingsButtonClicked -> {
                    collapse()
                    streamControlsRouter.openStreamControlsSettings(context)
                }
            }
        }

        chatPresenter.observeChatEvents().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                StreamControlsChatPresenter.Event.ChatCloseRequested -> renderOverlay()
                StreamControlsChatPresenter.Event.ChatMessageCopied ->
                    viewDelegate.render(BroadcastOverlayViewDelegate.State.ChatMessageCopied)
                StreamControlsChatPresenter.Event.FirstChatMessageReceived ->
                    viewDelegate.render(BroadcastOverlayViewDelegate.State.CopyMessageEducationVisibilityUpdated(true))
                StreamControlsChatPresenter.Event.ChatMessageSent -> Unit
            }
        }

        renderOverlay()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        overlayViewDelegate?.let {
            it.render(BroadcastOverlayViewDelegate.State.ConfigurationChanged(it.currentOverlayPosition, ivsBroadcastingExperiment.isGameBroadcastScenesEnabled()))
        }
    }

    fun handleOverlayUpdateRequest(request: BroadcastOverlayUpdateRequest) {
        when (request) {
            BroadcastOverlayUpdateRequest.CollapseOverlayRequest -> collapse()
        }
    }

    /**
     * Readies the overlay for a broadcast: collapsed, with the onboarding tooltip on the bubble
     * and the controls' education banner when [showStreamControlsOnboardingTooltip].
     */
    fun setupStreamControlsOverlay(showStreamControlsOnboardingTooltip: Boolean) {
        if (showStreamControlsOnboardingTooltip) {
            alertsPresenter.showStreamControlsOnboarding()
        }
        updateState(
            State(BroadcastOverlayState.Collapsed, showControlsEducationBanner = showStreamControlsOnboardingTooltip)
        )
    }

    private fun expand() {
        updateState(state.copy(overlayState = BroadcastOverlayState.Expanded))
    }

    private fun collapse() {
        chatPresenter.hideMessageInput()
        updateState(state.copy(overlayState = BroadcastOverlayState.Collapsed))
    }

    private fun updateState(newState: State) {
        state = newState
        pushState(newState)
        overlayStateUpdater.pushUpdate(newState.overlayState)
        renderOverlay()
    }

    private fun renderOverlay() {
        overlayViewDelegate?.render(
            if (state.overlayState.isExpanded) {
                BroadcastOverlayViewDelegate.State.StreamInfoExpanded(
                    isControlsEducationBannerVisible = state.showControlsEducationBanner,
                    isScenesEnabled = ivsBroadcastingExperiment.isGameBroadcastScenesEnabled()
                )
            } else {
                BroadcastOverlayViewDelegate.State.OverlayCollapsed
            }
        )
    }
}
