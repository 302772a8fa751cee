/*
 * Drives the overlay drawn over one guest star participant's video: it keeps a single State and
 * re-renders the view whenever that state changes. Callers push participant, connection, audio and
 * audio-level updates through public methods, and the view pushes button clicks. Each of these
 * becomes an Event that processStateUpdates folds into a new State, sometimes together with an
 * Action. handleAction then carries out that Action, either by opening the report dialog or by
 * publishing an overlay event through the shared DataUpdater.
 */
package tv.twitch.android.feature.gueststar.broadcast.overlay

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.gueststar.GuestStarReportExtras
import tv.twitch.android.shared.gueststar.pub.models.GuestStarControlSettings
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.util.NullableUtils

/**
 * The debug preference is read only once, to seed the initial state, so toggling it later does not
 * affect an overlay that already exists.
 */
class GuestStarParticipantOverlayPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val reportDialogRouter: ReportDialogRouter,
    debugPreferences: CommunityDebugSharedPreferences,
    private val overlayEventUpdater: DataUpdater<GuestStarParticipantOverlayEvent>
) : RxPresenter<GuestStarParticipantOverlayPresenter.State, GuestStarParticipantOverlayViewDelegate>() {
    /**
     * Side effects produced by the state processor; only handleAction consumes them.
     */
    sealed class Action : PresenterAction {
        data class ReportUser(
            val participant: GuestStarUserModel,
            val reportInfo: GuestStarReportExtras
        ) : Action()
        data class DispatchRefreshPreviewEvent(
            val participantId: String
        ) : Action()
        data class DispatchUnsubscribeEvent(
            val participantId: String
        ) : Action()
    }

    /**
     * Non-View events come from the public update methods, and View events come from the view
     * delegate's event stream.
     */
    sealed class Event : StateUpdateEvent {
        data class UpdateParticipant(
            val participant: GuestStarParticipantModel,
            val reportInfo: GuestStarReportExtras,
            val isOverflowMenuButtonVisible: Boolean
        ) : Event()
        data class ConnectionStateUpdated(val state: StageConnectionState) : Event()
        data class IsAudioEnabledUpdated(val isAudioEnabled: Boolean) : Event()
        data class UpdateParticipantAudioLevel(val audioLevelRms: Float) : Event()
        /**
         * Click events carry no data, so any action they trigger takes its participant from the
         * current State.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object ReportUserClicked : View()
            object RefreshButtonClicked : View()
            object UnsubscribeButtonClicked : View()
        }
    }

    /**
     * Both participant and reportInfo stay null until the first UpdateParticipant, so reporting is
     * impossible before then.
     */
    data class State(
        val participant: GuestStarParticipantModel?,
        val connectionState: StageConnectionState,
        val isAudioEnabled: Boolean,
        val audioLevelRms: Int,
        val isOverflowMenuButtonVisible: Boolean,
        val isLiveIndicatorVisible: Boolean,
        val reportInfo: GuestStarReportExtras?,
        val isDebugConfigEnabled: Boolean) : PresenterState, ViewDelegateState

    companion object {}

    /**
     * The overlay starts disconnected, with audio enabled, the live indicator shown and an audio
     * level of -100 until the first stats update arrives.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            participant = null,
            connectionState = StageConnectionState.Disconnected,
            isAudioEnabled = true,
            audioLevelRms = -100,
            isOverflowMenuButtonVisible = false,
            isLiveIndicatorVisible = true,
            reportInfo = null,
            isDebugConfigEnabled = debugPreferences.isGuestStarDebugEnabled()
        ),
        processor = ::processStateUpdates,
        actionHandler = ::handleAction
    )

    /**
     * The state machine has to be registered before the view subscription starts, so that
     * forwarded clicks reach a live machine.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        directSubscribe(viewEventObserver()) { event ->
            stateMachine.pushEvent(
                event
            )
        }
    }

    /**
     * Replaces the participant, report extras and overflow-menu visibility together, and also
     * resets audio and live-indicator flags derived from the participant.
     */
    fun updateParticipant(
        participant: GuestStarParticipantModel,
        reportExtras: GuestStarReportExtras,
        isOverflowMenuButtonVisible: Boolean
    ) {
        stateMachine.pushEvent(
            Event.UpdateParticipant(
                participant,
                reportExtras,
                isOverflowMenuButtonVisible
            )
        )
    }

    fun updateConnectionState(state: StageConnectionState) {
        stateMachine.pushEvent(
            Event.ConnectionStateUpdated(state)
        )
    }

    fun setIsAudioEnabled(isAudioEnabled: Boolean) {
        stateMachine.pushEvent(Event.IsAudioEnabledUpdated(isAudioEnabled))
    }

    /**
     * The Float is truncated toward zero when it is stored; for example, -42.7 becomes -42.
     */
    fun updateParticipantStats(audioLevelRms: Float) {
        stateMachine.pushEvent(Event.UpdateParticipantAudioLevel(audioLevelRms))
    }

    /**
     * Audio counts as on only when the host and the guest both have it enabled; if either flag is
     * false, the overlay shows audio as off.
     */
    private fun isAudioEnabled(settings: GuestStarControlSettings) =
        settings.isHostEnabled && settings.isGuestEnabled

    /**
     * UpdateParticipant recomputes isAudioEnabled from the participant's settings, which overrides
     * any earlier setIsAudioEnabled value until a later IsAudioEnabledUpdated arrives. The live
     * indicator is hidden only when slotId is exactly "SCREENSHARE". A report action is built only
     * when participant and reportInfo are both non-null; otherwise the state is returned unchanged
     * with nothing to do.
     */
    @VisibleForTesting
    internal fun processStateUpdates(
        state: State,
        event: Event
    ): StateAndAction<State, Action> = when (event) {
        is Event.UpdateParticipant -> state.copy(
            participant = event.participant,
            isAudioEnabled = isAudioEnabled(event.participant.audioSettings),
            isOverflowMenuButtonVisible = event.isOverflowMenuButtonVisible,
            isLiveIndicatorVisible = event.participant.slotId != "SCREENSHARE",
            reportInfo = event.reportInfo
        ).noAction()
        is Event.ConnectionStateUpdated -> state.copy(connectionState = event.state).noAction()
        is Event.IsAudioEnabledUpdated -> state.copy(isAudioEnabled = event.isAudioEnabled).noAction()
        is Event.UpdateParticipantAudioLevel -> state.copy(
            audioLevelRms = event.audioLevelRms.toInt()
        ).noAction()
        is Event.View.ReportUserClicked -> state + NullableUtils.ifNotNull(
            state.participant,
            state.reportInfo
        ) { participant, reportInfo ->
            Action.ReportUser(
                participant.userModel,
                reportInfo
            )
        }
        is Event.View.RefreshButtonClicked -> state + state.participant?.let {
            // When there is no participant yet, the let yields null and no refresh action is
            // produced.
            Action.DispatchRefreshPreviewEvent(it.participantId)
        }
        is Event.View.UnsubscribeButtonClicked -> state + state.participant?.let {
            // When there is no participant yet, the let yields null and no unsubscribe action is
            // produced.
            Action.DispatchUnsubscribeEvent(it.participantId)
        }
    }

    /**
     * Runs each Action produced by processStateUpdates, after the state for that event has been
     * computed.
     */
    @VisibleForTesting
    internal fun handleAction(action: Action) {
        // ReportUser opens the backstage report dialog on the activity using the participant's
        // user fields. The two dispatch actions are published to overlayEventUpdater, so other
        // listeners can handle the refresh or unsubscribe for that participant id.
        when (action) {
            is Action.ReportUser -> reportDialogRouter.showReportFragment(
                activity,
                UserReportModel(
                    ReportContentType.GUEST_STAR_BACKSTAGE_REPORT,
                    "",
                    action.participant.userId,
                    action.participant.userName,
                    action.participant.displayName,
                    "guest_star_backstage",
                    action.participant.userId.toInt(),
                    action.reportInfo
                )
            )
            is Action.DispatchRefreshPreviewEvent -> overlayEventUpdater.pushUpdate(
                GuestStarParticipantOverlayEvent.RefreshParticipantRequested(action.participantId)
            )
            is Action.DispatchUnsubscribeEvent -> overlayEventUpdater.pushUpdate(
                GuestStarParticipantOverlayEvent.UnsubscribeFromParticipant(action.participantId)
            )
        }
    }
}
