package tv.twitch.android.feature.gueststar.broadcast.call

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcasting
import tv.twitch.android.feature.gueststar.broadcast.GuestStarLeaveReason
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarCallOverlayPresenter
import tv.twitch.android.feature.gueststar.broadcast.participant.GuestStarParticipantPresenter
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.shared.gueststar.GuestStarParticipationTracker
import tv.twitch.android.shared.gueststar.GuestStarReportExtras
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestAction
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarParticipationTrackingProperties
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarScreen
import tv.twitch.android.shared.gueststar.pub.models.SlotMediaSettingsInput

// This excerpt of GuestStarCallPresenter covers the part that keeps participant previews in step with the call,
// handles slot settings, subscriptions and the confirm-exit flow, and defines the action types.
// Members used here but declared in other parts of the class:
//   private fun getOrCreateGuestParticipantPresenter(participantId: String): GuestStarParticipantPresenter
//   private fun areAnyGuestsLive(guests: List<GuestStarParticipantModel>): Boolean
//   private fun disconnectFromCall(reason: GuestStarLeaveReason)
//   class UpdateSlotSettings : Action
//   abstract class CallEvent
//   class CallState
//   class State : PresenterState, ViewDelegateState
//   abstract class UpdateEvent : StateUpdateEvent
class GuestStarCallPresenter(
    private val activity: FragmentActivity,
    private val guestStarApi: IGuestStarApi,
    private val guestStarBroadcasting: GuestStarBroadcasting,
    private val guestStarRouter: InternalGuestStarRouter,
    private val userPreviewPresenter: GuestStarParticipantPresenter,
    private val hostPreviewPresenter: GuestStarParticipantPresenter,
    private val screenshareParticipantPresenter: GuestStarParticipantPresenter?,
    private val callOverlayPresenter: GuestStarCallOverlayPresenter,
    private val guestStarParticipationTracker: GuestStarParticipationTracker,
    private val guestEntryPoint: GuestStarGuestEntryPoint
) : RxPresenter<GuestStarCallPresenter.State, GuestStarCallViewDelegate>() {

    /**
     * Keyed by participantId. Holds presenters only for other participants; the host, user and
     * screenshare previews have their own fields.
     */
    private val participantPresenterMap = ConcurrentHashMap<String, GuestStarParticipantPresenter>()
    private val updateSlotSettingsEventDispatcher = EventDispatcher<Action.UpdateSlotSettings>()
    private val callEventDispatcher = EventDispatcher<CallEvent>()

    // Assigned in the class's init block.
    private val stateMachine: StateMachine<State, UpdateEvent, Action>

    private fun updateParticipants(userId: String, callState: CallState) {
        // Previews are grayed only while at least one guest is live, and then only for
        // participants whose own slot is not live.
        val shouldPreviewsBeGray = areAnyGuestsLive(callState.guests)

        hostPreviewPresenter.updateParticipant(
            callState.host,
            getReportExtrasForCallState(userId, callState),
            shouldDisplayGrayOverlayOnPreview = shouldPreviewsBeGray && !callState.host.isSlotLive,
            viewersShouldSeePresenters = true
        )

        // The screenshare preview is never grayed and is shown only when the call state carries a
        // screenshare participant.
        if (callState.screenshareParticipant != null) {
            screenshareParticipantPresenter?.updateParticipant(
                callState.screenshareParticipant,
                getReportExtrasForCallState(userId, callState),
                shouldDisplayGrayOverlayOnPreview = false,
                viewersShouldSeePresenters = true
            )
            screenshareParticipantPresenter?.show()
        }
        // The logged-in user's own preview is the only one built with viewersShouldSeePresenters
        // set to false.
        userPreviewPresenter.updateParticipant(
            callState.loggedInUser,
            getReportExtrasForCallState(userId, callState),
            shouldDisplayGrayOverlayOnPreview = shouldPreviewsBeGray && !callState.loggedInUser.isSlotLive,
            viewersShouldSeePresenters = false
        )
        val currentParticipantIds = callState.otherParticipants.map { it.participantId }.toSet()
        // clean up previews from presenter map
        participantPresenterMap.forEach { (participantId, presenter) ->
            if (!currentParticipantIds.contains(participantId)) {
                presenter.hide()
                participantPresenterMap.remove(participantId)
            }
        }

        // Presenters for new participant ids are created on demand. Existing ones are reused, so
        // each participantId has at most one presenter in the map.
        callState.otherParticipants.forEach {
            getOrCreateGuestParticipantPresenter(it.participantId).apply {
                updateParticipant(
                    it,
                    getReportExtrasForCallState(userId, callState),
                    shouldDisplayGrayOverlayOnPreview = shouldPreviewsBeGray && !it.isSlotLive,
                    viewersShouldSeePresenters = true
                )
                show()
            }
        }
    }

    /**
     * The report extras use the host's id, the id passed in, and every guest's id, in that order.
     */
    private fun getReportExtrasForCallState(userId: String, callState: CallState) =
        GuestStarReportExtras(
            callState.host.userModel.userId,
            userId,
            callState.guests.map { it.userModel.userId }
        )

    private fun observeUpdateSlotSettingsEvents() {
        directSubscribe(
            updateSlotSettingsEventDispatcher
                .eventObserver()
                .debounce(500L, TimeUnit.MILLISECONDS)
        ) {
            updateSlotSettings(it.sessionId, it.slotId, it.input)
        }
    }

    private fun updateSlotSettings(sessionId: String, slotId: String, slotMediaSettingsInput: SlotMediaSettingsInput) {
        // Both outcomes are ignored, so a failed settings update is neither retried nor surfaced.
        asyncSubscribe(
            guestStarApi.setGuestStarSlotSettings(sessionId, slotId, slotMediaSettingsInput),
            onSuccess = {},
            onError = {}
        )
    }

    private fun observeControlsPresenterViewEvents() {
        directSubscribe(callOverlayPresenter.controlEventObserver()) { viewEvent ->
            when (viewEvent) {
                GuestStarControlsPresenter.ControlEvent.EndCallRequested -> {
                    stateMachine.pushEvent(UpdateEvent.EndCallRequested)
                }
                is GuestStarControlsPresenter.ControlEvent.UpdateCameraStateRequested -> {
                    stateMachine.pushEvent(UpdateEvent.CameraStateUpdated(viewEvent.state))
                }
                is GuestStarControlsPresenter.ControlEvent.UpdateMicrophoneStateRequested -> {
                    stateMachine.pushEvent(UpdateEvent.MicStateUpdated(viewEvent.state))
                }
                GuestStarControlsPresenter.ControlEvent.SwapCamerasRequested -> {
                    stateMachine.pushEvent(UpdateEvent.SwapCamerasRequested)
                }
            }
        }
    }

    private fun showConfirmExitDialog(
        trackingProperties: GuestStarParticipationTrackingProperties,
        sessionId: String,
        userId: String
    ) {
        guestStarRouter.showConfirmExitDialog(activity, onPositiveCallback = {
            endGuestStarSession(trackingProperties.sessionId, sessionId, userId)

            trackGuestImpressions(trackingProperties.copy(screen = GuestStarScreen.END))
            trackGuestActions(trackingProperties, GuestStarGuestAction.LEAVE_CONFIRM)
        }, onNegativeCallback = {
            trackGuestActions(trackingProperties, GuestStarGuestAction.LEAVE_CANCEL)
        })

        // These are recorded as soon as the dialog is shown, before the user picks either option.
        // The leave-confirm or leave-cancel action is tracked later from the callbacks.
        trackGuestImpressions(trackingProperties.copy(screen = GuestStarScreen.EXIT_CONFIRMATION))
        trackGuestActions(trackingProperties, GuestStarGuestAction.LEAVE_BUTTON_CLICK)
    }

    private fun endGuestStarSession(channelId: String, sessionId: String, userId: String) {
        // disconnect from the call
        disconnectFromCall(GuestStarLeaveReason.GuestLeftCall)

        // remove guest from slot
        asyncSubscribe(
            guestStarApi.removeUserFromGuestStarSlot(channelId, sessionId, userId),
            onSuccess = { callEventDispatcher.pushEvent(CallEvent.CallEndRequested) },
            onError = {
                callEventDispatcher.pushEvent(CallEvent.CallEndRequested)
            }
        )
    }

    private fun maybeSubscribeToParticipants(participantIds: List<String>, currentScreenshareParticipantIds: List<String>) {
        val newParticipantIds = participantIds + currentScreenshareParticipantIds
        // Remote ids come first in the combined list, so the cap of 5 drops screenshare ids before
        // remote ones. With 4 remote and 2 screenshare ids, the first 5 (4 remote, 1 screenshare)
        // are subscribed and the second screenshare id is unsubscribed.
        if (newParticipantIds.size <= 5) {
            guestStarBroadcasting.maybeSubscribeToParticipants(newParticipantIds)
        } else {
            guestStarBroadcasting.maybeSubscribeToParticipants(newParticipantIds.subList(0, 5))
            // unsubscribe from any new participants over the 5 limit
            newParticipantIds.subList(5, newParticipantIds.size).forEach {
                guestStarBroadcasting.maybeUnsubscribeFromParticipant(it)
            }
        }
    }

    private fun maybeUnsubscribeFromParticipants(participantIds: List<String>) {
        participantIds.forEach {
            guestStarBroadcasting.maybeUnsubscribeFromParticipant(it)
        }
    }

    private fun showScreenshareDisabledCallout() {
        callOverlayPresenter.showCallout(
            titleResource = StringResource.fromStringId(R.string.guest_star_screenshare_disabled_title),
            descriptionResource = StringResource.fromStringId(R.string.guest_star_screenshare_disabled_body)
        )
    }

    private fun getTrackingProperties(userId: String, callState: CallState) = GuestStarParticipationTrackingProperties(
        userId,
        callState.host.userModel.userId.toInt(),
        callState.broadcastId,
        if (callState.loggedInUser.isSlotLive) GuestStarScreen.LIVE else GuestStarScreen.BACKSTAGE
    )

    private fun trackGuestImpressions(properties: GuestStarParticipationTrackingProperties) {
        guestStarParticipationTracker.trackGuestImpression(
            properties.channelId,
            properties.sessionId,
            properties.broadcastId,
            properties.screen,
            guestEntryPoint
        )
    }

    private fun trackGuestActions(properties: GuestStarParticipationTrackingProperties, action: GuestStarGuestAction) {
        guestStarParticipationTracker.trackGuestAction(
            properties.channelId,
            properties.sessionId,
            properties.broadcastId,
            properties.screen,
            action
        )
    }

    /**
     * Matches the 5-participant subscription cap: with 5 remote participants there is no room left
     * for a screenshare subscription, so it is not shown even if one exists.
     */
    private fun isScreenshareShown(
        remoteParticipantCount: Int,
        screenshareParticipantCount: Int
    ) = (screenshareParticipantCount > 0 && remoteParticipantCount < 5)

    sealed class Action : PresenterAction {

        // trackingProperties defaults to null, so this event can be dispatched without tracking
        // data.
        data class DispatchCallEndedEvent(
            val trackingProperties: GuestStarParticipationTrackingProperties? = null
        ) : Action()

        data class DispatchShowHairCheckEvent(
            val wasBackgrounded: Boolean
        ) : Action()

        data class MaybeSubscribeToParticipants(
            val remoteParticipantIds: List<String>,
            val screenshareParticipantIds: List<String>
        ) : Action()

        data class MaybeUnsubscribeFromParticipants(val participantIds: List<String>) : Action()

        data class DisconnectFromCall(val reason: GuestStarLeaveReason) : Action()

        object ExitGuestStarWhenPublishingOnAnotherDevice : Action()
    }
}
