package tv.twitch.android.feature.gueststar.broadcast.call

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.gueststar.broadcast.GuestStarLeaveReason
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedModel
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionState
import tv.twitch.android.shared.gueststar.pub.models.InvalidSessionReason
import tv.twitch.android.shared.gueststar.pub.models.ParticipationState
import tv.twitch.android.shared.gueststar.pub.models.SlotMediaSettingsInput

class GuestStarCallPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activity: FragmentActivity,
    private val experience: Experience,
    publisherNonceDisposableDelegate: AutoDisposeProperty,
    internal val backPressedCallback: OnBackPressedCallback
) : RxPresenter<GuestStarCallPresenter.State, GuestStarCallViewDelegate>() {

    /**
     * The disposable is stored through the injected delegate instead of a plain backing field.
     */
    private var publisherNonceDisposable: Disposable? by publisherNonceDisposableDelegate

    enum class ParticipantType {
        SCREENSHARE,
        HOST,
        GUEST
    }

    // Maps each UpdateEvent onto the next State and the Actions to run.
    private fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> = when (event) {
        UpdateEvent.ConfigChanged -> {
            // Portrait mode is read fresh from the activity because the stored value goes stale
            // after a configuration change.
            state.copy(isPortraitMode = experience.isPortraitMode(activity)).noAction()
        }

        is UpdateEvent.ConnectionStateUpdated -> {
            // Both id sets come from the call state as it was before this event. They are only
            // used when the new state is Connected.
            val host = getRemoteParticipantIds(state.callState)
            val guests = getScreenshareParticipantIds(state.callState)
            state.copy(
                connectionState = event.state,
                isReconnectRequested = when (event.state) {
                    StageConnectionState.Connecting,
                    StageConnectionState.Connected,
                    is StageConnectionState.Error -> false
                    StageConnectionState.Disconnected -> state.isReconnectRequested
                }
            ) + when (event.state) {
                StageConnectionState.Connected -> {
                    // This reads the flag before it is cleared above, so the reconnection toast
                    // shows at most once for each request.
                    listOf(
                        if (state.isReconnectRequested) Action.ShowReconnectionToast else null,
                        Action.SendGuestStarPublisherNonce(
                            state.sessionId,
                            state.publisherNonce
                        ),
                        Action.MaybeSubscribeToParticipants(host, guests)
                    ).filterNotNull()
                }
                StageConnectionState.Disconnected,
                StageConnectionState.Connecting -> {
                    emptyList()
                }
                is StageConnectionState.Error -> {
                    listOf(Action.ShowConnectionErrorDialog(GuestStarLeaveReason.UnexpectedError.FatalJoinError))
                }
            }
        }

        is UpdateEvent.PublisherNonceUpdated -> {
            // A different nonce for this same session and this same user means the user is
            // publishing from another device. Nonces for other sessions or other users are
            // ignored.
            if (state.sessionId == event.sessionId &&
                accountManager.userId.toString() == event.userId &&
                state.publisherNonce != event.nonce
            ) {
                state.copy(connectionState = StageConnectionState.Disconnected) +
                    Action.ExitGuestStarWhenPublishingOnAnotherDevice
            } else {
                state.noAction()
            }
        }

        is UpdateEvent.OnRemoteParticipantUpdated -> {
            val remoteParticipantIds = getRemoteParticipantIds(state.callState)
            val screenshareParticipantIds = getScreenshareParticipantIds(state.callState)
            state + Action.MaybeSubscribeToParticipants(
                remoteParticipantIds,
                screenshareParticipantIds
            ).takeIf {
                // If the updated participant is neither a known remote participant nor a known
                // screenshare, takeIf yields null and no action is added.
                event.participantId in remoteParticipantIds ||
                    event.participantId in screenshareParticipantIds
            }
        }

        is UpdateEvent.BroadcastErrorOccurred -> {
            state.copy(connectionState = StageConnectionState.Disconnected) + when (event.error.code) {
                // This error code is handled by refreshing the session instead of ending the call
                1026 ->
                    Action.RefreshGuestStarSession
                else ->
                    Action.ShowConnectionErrorDialog(
                        GuestStarLeaveReason.UnexpectedError.OtherFatalError(
                            event.error
                        )
                    )
            }
        }

        is UpdateEvent.IsBackgroundedUpdated -> {
            // The flag becomes true only when moving from backgrounded to foreground. For example,
            // the old value is true and the event is false, so the flag is true. Every other
            // combination clears it, including a pending request.
            state.copy(
                isBackgrounded = event.isBackgrounded,
                isReconnectRequested = state.isBackgrounded && !event.isBackgrounded
            ) + takeIf {
                // The call is dropped only when the app goes to the background while Connected.
                // Returning to the foreground adds no action here.
                state.connectionState == StageConnectionState.Connected && event.isBackgrounded
            }?.let {
                Action.DisconnectFromCall(GuestStarLeaveReason.GuestBackgroundedApp)
            }
        }

        is UpdateEvent.ParticipantPreviewCreated -> {
            // The participant type is resolved against the current call state, so ids that are not
            // yet known there still get some type.
            val stageParticipantType = getParticipantType(event.participantId, state.callState)
            state + Action.UpdateParticipantPreview(
                event.participantId,
                stageParticipantType,
                event.preview
            ) + Action.UpdateParticipantConnectionState(
                event.participantId,
                stageParticipantType,
                StageConnectionState.Connected
            ) + Action.View.UpdateParticipantPreviews(
                otherParticipants = state.callState?.otherParticipants.orEmpty(),
                screenshareParticipant = state.callState?.screenshareParticipant,
                hostPreview = null
            )
        }

        is UpdateEvent.RemoteParticipantPublishStateUpdated -> {
            state + Action.UpdateParticipantConnectionState(
                event.participantId,
                getParticipantType(event.participantId, state.callState),
                event.state
            )
        }

        is UpdateEvent.ParticipantStatsUpdated -> {
            state + Action.UpdateParticipantStats(
                event.participantId,
                getParticipantType(event.participantId, state.callState),
                event.audioLevelRms
            )
        }

        is UpdateEvent.GuestStarSessionUpdated -> {
            val reconnectRequested = state.isReconnectRequested
            // This model is built from the previous call state and is null before any call state
            // exists. Only the InvalidSession branch uses it.
            val loggedInUser = state.callState?.let { callState ->
                GuestStarUserRemovedModel(
                    state.sessionId,
                    callState.host.userModel,
                    callState.guests.map { it.userModel.userId },
                    reconnectRequested
                )
            }
            when (val sessionState = event.sessionState) {
                is GuestStarSessionState.ActiveSession -> {
                    // Unlike loggedInUser above, this model reflects the incoming session's host
                    // and participants.
                    val userRemovedModel = GuestStarUserRemovedModel(
                        sessionState.sessionId,
                        sessionState.streamState.host.userModel,
                        sessionState.participants.map { it.userModel.userId },
                        reconnectRequested
                    )
                    when (val participationState = sessionState.loggedInUser.participationState) {
                        is ParticipationState.Invited -> {
                            // An invited user is sent back to the hair check. The reconnect flag
                            // is passed along so it is not lost.
                            state.copy(
                                connectionState = StageConnectionState.Disconnected
                            ) + Action.DispatchShowHairCheckEvent(reconnectRequested)
                        }
                        is ParticipationState.Viewer -> {
                            state.copy(
                                connectionState = StageConnectionState.Disconnected
                            ) + listOf(
                                Action.DisconnectFromCall(GuestStarLeaveReason.RemovedByHost),
                                Action.ShowUserRemoved(
                                    userRemovedModel,
                                    state.callState?.let { getTrackingProperties(state.sessionId, it) }
                                )
                            )
                        }
                        is ParticipationState.Participant -> {
                            // A Participant who is missing from the participant list is treated as
                            // removed. The early return leaves the state untouched, including its
                            // connection state.
                            val loggedInParticipant = sessionState.participants.firstOrNull {
                                it.userModel.userId == sessionState.loggedInUser.userModel.userId
                            } ?: return state + Action.ShowUserRemoved(
                                userRemovedModel,
                                state.callState?.let { getTrackingProperties(state.sessionId, it) }
                            )

                            // The logged-in user is excluded. While any guest is live, non-live
                            // slots have guest audio forced off. For example, with one live guest,
                            // an idle guest slot reports isGuestEnabled = false.
                            val hostGuestParticipantModels = sessionState.participants
                                .filter { sessionState.loggedInUser.userModel.userId != it.userModel.userId }
                                .map { participant ->
                                    participant.copy(
                                        audioSettings = participant.audioSettings.copy(
                                            isGuestEnabled = if (areAnyGuestsLive(sessionState.participants) && !participant.isSlotLive) {
                                                false
                                            } else {
                                                participant.audioSettings.isGuestEnabled
                                            }
                                        )
                                    )
                                }

                            // Only the first screenshare is kept. Any others are ignored.
                            val screenshareParticipant = sessionState.screenshares.firstOrNull()
                            // isScreenshareShown is given the participant count including the
                            // logged-in user (others + 1) and a screenshare count of 0 or 1. For
                            // example, 3 others plus a screenshare gives (4, 1).
                            val callState = CallState(
                                host = sessionState.streamState.host,
                                loggedInUser = loggedInParticipant,
                                token = participationState.callConnectionModel.token,
                                otherParticipants = hostGuestParticipantModels,
                                screenshareParticipant = screenshareParticipant,
                                broadcastId = sessionState.streamState.broadcastId,
                                isScreenshareShown = isScreenshareShown(
                                    hostGuestParticipantModels.size + 1,
                                    screenshareParticipant?.let { 1 } ?: 0
                                )
                            )

                            // The old connection state and the old call state are passed so the
                            // follow-up actions can compare against the previous call.
                            state.copy(
                                sessionId = sessionState.sessionId,
                                callState = callState
                            ) + getActionsOnSessionUpdated(
                                sessionId = sessionState.sessionId,
                                connectionState = state.connectionState,
                                streamState = sessionState.streamState,
                                oldCallState = state.callState,
                                callState = callState,
                                isBackgrounded = state.isBackgrounded,
                                reconnectRequested = state.isReconnectRequested,
                                isPortraitMode = state.isPortraitMode
                            )
                        }
                    }
                }
                is GuestStarSessionState.InvalidSession -> {
                    when (sessionState.reason) {
                        InvalidSessionReason.NotInvited,
                        InvalidSessionReason.NotLoggedIn,
                        InvalidSessionReason.UserRemoved -> {
                            state.copy(
                                connectionState = StageConnectionState.Disconnected
                            ) + listOf(
                                Action.DisconnectFromCall(GuestStarLeaveReason.RemovedByHost),
                                loggedInUser?.let {
                                    Action.ShowUserRemoved(
                                        it,
                                        getTrackingProperties(state.sessionId, state.callState)
                                    )
                                } ?: Action.DispatchCallEndedEvent()
                            )
                        }
                        // A service error leaves the connection state unchanged and only shows the
                        // error dialog.
                        InvalidSessionReason.ServiceError -> {
                            state + Action.ShowConnectionErrorDialog(GuestStarLeaveReason.UnexpectedError.GuestStarSessionError)
                        }
                    }
                }
                GuestStarSessionState.NoSession -> {
                    state + Action.DisconnectFromCall(GuestStarLeaveReason.RemovedByHost) +
                        Action.DispatchCallEndedEvent(
                            state.callState?.let { getTrackingProperties(state.sessionId, it) }
                        )
                }
            }
        }

        is UpdateEvent.SwapCamerasRequested -> {
            state + Action.SwapCameras
        }

        is UpdateEvent.MicStateUpdated -> {
            // The mute flag is the inverse of the control state. Slot settings are only sent once
            // a call state exists.
            state + Action.SetMicIsMuted(!event.micState.isControlOn) + state.callState?.let { callState ->
                Action.UpdateSlotSettings(
                    state.sessionId,
                    callState.loggedInUser.slotId,
                    SlotMediaSettingsInput(
                        isAudioAvailable = event.micState.isPermissionGranted,
                        isAudioEnabled = event.micState.isControlOn
                    )
                )
            }
        }

        is UpdateEvent.CameraStateUpdated -> {
            state + Action.SetCameraIsEnabled(event.cameraState.isControlOn) + state.callState?.let { callState ->
                Action.UpdateSlotSettings(
                    state.sessionId,
                    callState.loggedInUser.slotId,
                    SlotMediaSettingsInput(
                        isVideoAvailable = event.cameraState.isPermissionGranted,
                        isVideoEnabled = event.cameraState.isControlOn
                    )
                )
            }
        }

        is UpdateEvent.EndCallRequested -> {
            // Before a call state exists, an end-call request adds no action.
            state + state.callState?.let { callState ->
                Action.ShowConfirmExitDialog(
                    getTrackingProperties(state.sessionId, callState),
                    callState.loggedInUser.userModel.userId,
                    callState.loggedInUser.slotId
                )
            }
        }

        UpdateEvent.View.AddFakeGuest -> {
            val updatedNumFakeGuests = state.debugOptions.numFakeGuests + 1
            // Other participants exclude the logged-in user. For example, with 3 others, 2 fake
            // guests give 5 and are allowed, but a third gives 6 and is rejected.
            val participantCount = updatedNumFakeGuests + (state.callState?.otherParticipants.orEmpty()).size

            // Fake guests and other participants together may not exceed five
            if (participantCount > 5) {
                state + Action.ShowAddFakeGuestErrorToast
            } else {
                state.copy(debugOptions = state.debugOptions.copy(numFakeGuests = updatedNumFakeGuests)).noAction()
            }
        }

        UpdateEvent.View.RemoveFakeGuest -> {
            val updatedNumFakeGuests = state.debugOptions.numFakeGuests - 1

            // The fake guest count never drops below zero. A removal at zero only shows the error
            // toast.
            if (updatedNumFakeGuests < 0) {
                state + Action.ShowRemoveFakeGuestErrorToast
            } else {
                state.copy(debugOptions = state.debugOptions.copy(numFakeGuests = updatedNumFakeGuests)).noAction()
            }
        }
    }
}
