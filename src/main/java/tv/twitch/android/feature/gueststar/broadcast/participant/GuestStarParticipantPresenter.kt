/*
 * Coordinates one guest star participant tile by passing participant data, connection state, audio
 * and stats to an overlay sub-presenter and a preview sub-presenter, while a state machine tracks
 * whether video is enabled. Video-enabled updates and newly created preview TextureViews enter as
 * events. processStateUpdates turns them into actions that choose CameraPreview or AudioOnly, and
 * handleAction applies those actions to the preview presenter. The preview starts in AudioOnly
 * until an event arrives. show and hide inflate or detach the view through the factory, and attach
 * connects the sub-presenters to the view delegate's overlay and preview container before the base
 * attach runs.
 */
package tv.twitch.android.feature.gueststar.broadcast.participant

import android.view.TextureView
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarParticipantOverlayPresenter
import tv.twitch.android.feature.gueststar.broadcast.preview.GuestStarPreviewPresenter
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.gueststar.GuestStarReportExtras
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel

class GuestStarParticipantPresenter @Inject constructor(
    private val overlayPresenter: GuestStarParticipantOverlayPresenter,
    private val previewPresenter: GuestStarPreviewPresenter,
    private val viewDelegateFactory: GuestStarParticipantViewDelegateFactory
) : RxPresenter<GuestStarParticipantPresenter.State, GuestStarParticipantViewDelegate>() {

    data class State(val isVideoEnabled: Boolean) : PresenterState, ViewDelegateState

    sealed class Event : StateUpdateEvent {
        data class IsVideoEnabledUpdated(val isVideoEnabled: Boolean) : Event()
        data class PreviewCreated(val preview: TextureView) : Event()
    }

    sealed class Action : PresenterAction {
        data class UpdatePreviewState(val previewState: GuestStarPreviewPresenter.PreviewState) : Action()
        data class UpdatePreview(val preview: TextureView) : Action()
    }

    /**
     * The state machine holds only isVideoEnabled, starting at false. The processor returns the
     * next state plus actions, and handleAction then runs those actions.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State(isVideoEnabled = false),
        actionHandler = ::handleAction,
        processor = ::processStateUpdates
    )

    init {
        registerSubPresentersForLifecycleEvents(overlayPresenter, previewPresenter)
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()

        // Sets AudioOnly directly so the preview matches the initial isVideoEnabled = false state
        // before any event has been pushed.
        previewPresenter.updatePreviewState(GuestStarPreviewPresenter.PreviewState.AudioOnly)
    }

    override fun attach(viewDelegate: GuestStarParticipantViewDelegate) {
        // The sub-presenters are connected to the delegate's overlay and preview container before
        // super.attach hands the delegate to the base presenter.
        overlayPresenter.attach(viewDelegate.overlayViewDelegate)
        previewPresenter.setViewDelegateContainer(viewDelegate.previewContainer)
        previewPresenter.show()
        super.attach(viewDelegate)
    }

    /**
     * Show the participant preview
     */
    fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * Hide the participant preview
     */
    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Update the overlay and preview presenters with the given participant
     */
    fun updateParticipant(
        participant: GuestStarParticipantModel,
        reportExtras: GuestStarReportExtras,
        isPreviewActive: Boolean,
        isOverlayActive: Boolean
    ) {
        // The overflow menu button is shown only when the overlay is active.
        overlayPresenter.updateParticipant(
            participant = participant,
            reportExtras = reportExtras,
            isOverflowMenuButtonVisible = isOverlayActive
        )
        // An inactive preview is drawn in black and white.
        previewPresenter.updateParticipant(
            showInBlackAndWhite = !isPreviewActive,
            creatorColor = participant.userModel.creatorColour,
            profilePictureUrl = participant.userModel.profileImageUrl
        )
        // Video counts as enabled only when both host and guest enable it. For example, host true
        // and guest false gives false, so the preview switches to AudioOnly.
        stateMachine.pushEvent(Event.IsVideoEnabledUpdated(participant.videoSettings.run { isHostEnabled && isGuestEnabled }))
    }

    /**
     * Alter the state of the presenter to reflect the given [StageConnectionState]
     */
    fun updateConnectionState(state: StageConnectionState) {
        overlayPresenter.updateConnectionState(state)
        previewPresenter.updateConnectionState(state)
    }

    /**
     * Set whether audio is enabled for the participant
     */
    fun setIsAudioEnabled(isAudioEnabled: Boolean) {
        overlayPresenter.setIsAudioEnabled(isAudioEnabled)
    }

    /**
     * Update whether video is enabled for the participant
     */
    fun setIsVideoEnabled(isVideoEnabled: Boolean) {
        // Skips the host/guest check done in updateParticipant, and the most recently pushed value
        // holds until the next event.
        stateMachine.pushEvent(Event.IsVideoEnabledUpdated(isVideoEnabled))
    }

    /**
     * Update the participant's preview for the currently active [GuestStarPreviewPresenter.PreviewState]
     *
     * @param preview The [TextureView] for the given preview
     */
    fun updateParticipantPreview(preview: TextureView) {
        // The view goes through the state machine rather than straight to the preview presenter,
        // so its preview mode is applied together with it.
        stateMachine.pushEvent(Event.PreviewCreated(preview))
    }

    /**
     * Update the participant's stat status
     */
    fun updateParticipantStats(stats: Float) {
        overlayPresenter.updateParticipantStats(stats)
    }

    private fun processStateUpdates(
        state: State,
        event: Event
    ): StateAndAction<State, Action> {
        return when (event) {
            is Event.PreviewCreated -> {
                // Leaves the state unchanged and emits two actions in order. First it hands the
                // new view to the preview presenter, then it re-applies the mode from the stored
                // isVideoEnabled. This way a view created while video is off still shows
                // AudioOnly.
                state
                    .plus(Action.UpdatePreview(event.preview))
                    .plus(
                        Action.UpdatePreviewState(
                            if (state.isVideoEnabled) {
                                GuestStarPreviewPresenter.PreviewState.CameraPreview
                            } else {
                                GuestStarPreviewPresenter.PreviewState.AudioOnly
                            }
                        )
                    )
            }
            is Event.IsVideoEnabledUpdated -> {
                // Stores the new flag and derives the mode from the event value. Pushing the same
                // value twice therefore still re-sends the preview state.
                state
                    .copy(isVideoEnabled = event.isVideoEnabled)
                    .plus(
                        Action.UpdatePreviewState(
                            if (event.isVideoEnabled) {
                                GuestStarPreviewPresenter.PreviewState.CameraPreview
                            } else {
                                GuestStarPreviewPresenter.PreviewState.AudioOnly
                            }
                        )
                    )
            }
        }
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.UpdatePreview -> {
                // A created preview view is treated as a connected stage, so the overlay is marked
                // Connected before the view is passed to the preview presenter.
                overlayPresenter.updateConnectionState(StageConnectionState.Connected)
                previewPresenter.updatePreviewView(action.preview)
            }
            is Action.UpdatePreviewState -> previewPresenter.updatePreviewState(action.previewState)
        }
    }
}
