/*
 * Drives an overlay section that shows the broadcast activity feed and, optionally, a collapsible
 * stream preview. A state machine holds one of three layout states, and three sources push events
 * into it: the view's expand toggle, stream-preview visibility preference updates, and game scene
 * changes to CHATTING without camera permission. Each distinct view-and-state pair is rendered.
 * When game broadcast scenes are enabled, each such pair also reports to the preview lifecycle
 * presenter whether the preview is expanded. Switching from the expanded preview to the expanded
 * feed emits an action that snaps the feed to the bottom.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay.feed

import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEvent
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEventConsumer
import tv.twitch.android.broadcast.gamebroadcast.preview.BroadcastPreviewLifecyclePresenter
import tv.twitch.android.broadcast.gamebroadcast.preview.BroadcastPreviewPresenter
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.activityfeed.ActivityFeedPresenter
import tv.twitch.android.shared.broadcast.preferences.BroadcastPreferenceUpdate
import tv.twitch.android.shared.broadcast.preferences.BroadcastPreferenceUpdateTopic
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.broadcast.scene.Scene
import javax.inject.Inject

class BroadcastOverlayCollapsibleFeedPresenter @Inject constructor(
    private val viewDelegateFactory: BroadcastOverlayCollapsibleFeedViewDelegateFactory,
    private val activityFeedPresenter: ActivityFeedPresenter,
    private val previewPresenter: BroadcastPreviewPresenter,
    private val previewLifecyclePresenter: BroadcastPreviewLifecyclePresenter,
    private val ivsBroadcastingExperiment: IvsBroadcastingExperiment,
    private val gameBroadcastEventConsumer: GameBroadcastEventConsumer,
    broadcastingSharedPreferences: BroadcastingSharedPreferences
) : RxPresenter<BroadcastOverlayCollapsibleFeedPresenter.State, BroadcastOverlayCollapsibleFeedViewDelegate>() {

    /**
     * The toggle flips between PreviewExpanded and ActivityFeedExpanded; ActivityFeedOnly ignores
     * the toggle and is left only by a visibility update with isVisible true.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object ActivityFeedOnly : State()
        object PreviewExpanded : State()
        object ActivityFeedExpanded : State()
    }

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object ExpandCollapsibleSectionToggled : View()
        }

        data class StreamPreviewVisibilityUpdated(val isVisible: Boolean) : Event()
    }

    sealed class Action : PresenterAction {
        object SnapActivityFeedToBottom : Action()
    }

    /**
     * Starts as PreviewExpanded only when the scenes experiment is on and the saved preference
     * shows the preview; for example, scenes on with the preference false starts as
     * ActivityFeedOnly.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = if (ivsBroadcastingExperiment.isGameBroadcastScenesEnabled &&
            broadcastingSharedPreferences.gameBroadcastShowStreamPreview
        ) State.PreviewExpanded else State.ActivityFeedOnly,
        processor = ::processStateUpdates,
        actionHandler = ::actionHandler
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        registerSubPresentersForLifecycleEvents(activityFeedPresenter, previewPresenter, previewLifecyclePresenter)

        // Consecutive equal view-and-state emissions are dropped, so rendering and
        // preview-expansion reports happen only on a real change.
        val viewAndStates = viewAndStateObserver().distinctUntilChanged()

        directSubscribe(viewAndStates) {
            if (ivsBroadcastingExperiment.isGameBroadcastScenesEnabled) {
                sendPreviewExpansionUpdates(it.state)
            }
            it.view.render(it.state)
        }

        // View events go straight into the state machine, which handles them in
        // processStateUpdates.
        directSubscribe(viewEventObserver()) {
            stateMachine.pushEvent(it)
        }

        // Preference changes to stream preview visibility are turned into state events; other
        // update types on this topic are filtered out by ofType.
        directSubscribe(
            broadcastingSharedPreferences
                .observeBroadcastPreferenceUpdate(BroadcastPreferenceUpdateTopic.StreamPreviewVisibility)
                .ofType(BroadcastPreferenceUpdate.StreamPreviewVisibility::class.java)
        ) { update ->
            stateMachine.pushEvent(Event.StreamPreviewVisibilityUpdated(update.isVisible))
        }

        observeCameraAccessNeeded()
    }

    override fun attach(viewDelegate: BroadcastOverlayCollapsibleFeedViewDelegate) {
        super.attach(viewDelegate)
        if (ivsBroadcastingExperiment.isGameBroadcastScenesEnabled) {
            // The preview container is wired only under the same experiment check that gates the
            // preview-expansion reports.
            previewPresenter.setViewDelegateContainer(viewDelegate.previewContainer)
        }
        activityFeedPresenter.attach(viewDelegate.activityFeedViewDelegate)
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * A visibility update replaces any current state; hiding the preview while the feed is
     * expanded also lands on ActivityFeedOnly, and this path does not check the experiment.
     */
    private fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.View.ExpandCollapsibleSectionToggled -> {
                when (state) {
                    is State.ActivityFeedOnly -> {
                        state.noAction()
                    }
                    is State.PreviewExpanded -> {
                        // This is the only transition that emits SnapActivityFeedToBottom:
                        // PreviewExpanded becomes ActivityFeedExpanded, then the feed presenter
                        // snaps to bottom.
                        State.ActivityFeedExpanded + Action.SnapActivityFeedToBottom
                    }
                    is State.ActivityFeedExpanded -> {
                        // Toggling again returns to the preview with no action, so the feed is not
                        // snapped when it collapses.
                        State.PreviewExpanded.noAction()
                    }
                }
            }
            is Event.StreamPreviewVisibilityUpdated -> {
                (if (event.isVisible) State.PreviewExpanded else State.ActivityFeedOnly).noAction()
            }
        }
    }

    private fun actionHandler(action: Action) {
        when (action) {
            is Action.SnapActivityFeedToBottom -> activityFeedPresenter.snapToBottom()
        }
    }

    /**
     * Only PreviewExpanded reports true; both other states report the preview as not expanded.
     */
    private fun sendPreviewExpansionUpdates(state: State) {
        previewLifecyclePresenter.onPreviewExpandStateUpdated(
            when (state) {
                is State.ActivityFeedOnly -> false
                is State.PreviewExpanded -> true
                is State.ActivityFeedExpanded -> false
            }
        )
    }

    /**
     * Scene-change events reach the state machine through the same path as a preference update
     * that makes the preview visible.
     */
    private fun observeCameraAccessNeeded() {
        directSubscribe(
            gameBroadcastEventConsumer
                .eventObserver()
                .ofType(GameBroadcastEvent.GameBroadcastSceneStateChanged::class.java)
                .filter { event ->
                    event.sceneState.scene == Scene.CHATTING && event.sceneState.isCameraPermissionEnabled != true
                }
        ) {
            // The preview is shown whatever the current state, even ActivityFeedOnly, and the
            // saved preference is not touched.
            stateMachine.pushEvent(Event.StreamPreviewVisibilityUpdated(true))
        }
    }
}
