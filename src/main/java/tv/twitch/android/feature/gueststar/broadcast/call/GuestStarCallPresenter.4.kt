package tv.twitch.android.feature.gueststar.broadcast.call

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcasting
import tv.twitch.android.feature.gueststar.broadcast.GuestStarLeaveReason
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarCallOverlayPresenter
import tv.twitch.android.feature.gueststar.broadcast.participant.GuestStarParticipantPresenter
import tv.twitch.android.feature.gueststar.data.GuestStarSessionStateRepository
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarParticipationTrackingProperties
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarScreen
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.safeSubscribe

class GuestStarCallPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val callOverlayPresenter: GuestStarCallOverlayPresenter,
    private val guestStarApi: IGuestStarApi,
    private val guestStarBroadcasting: GuestStarBroadcasting,
    private val guestStarSessionStateRepository: GuestStarSessionStateRepository,
    private val hostPreviewPresenter: GuestStarParticipantPresenter,
    private val userPreviewPresenter: GuestStarParticipantPresenter,
    private val guestStarRouter: InternalGuestStarRouter,
    private val toastUtil: ToastUtil,
) : RxPresenter<GuestStarCallPresenter.State, GuestStarCallViewDelegate>() {

    companion object

    /**
     * Keyed by participant id. GUEST updates and preview binding look presenters up here, and ids
     * not present are skipped without error.
     */
    private val participantPresenterMap: ConcurrentHashMap<String, GuestStarParticipantPresenter> = ConcurrentHashMap()
    /**
     * reduceState produces the next state from events, and every action it emits is routed through
     * handleActions.
     */
    private val stateMachine: StateMachine<State, UpdateEvent, Action> = StateMachine(::reduceState, ::handleActions)
    private val updateSlotSettingsEventDispatcher = EventDispatcher<Action.UpdateSlotSettings>()
    private val callEventDispatcher = EventDispatcher<CallEvent>()
    /**
     * Created up front with screenshare enabled, so SCREENSHARE updates find a presenter before
     * any screenshare starts.
     */
    private val screenshareParticipantPresenter: GuestStarParticipantPresenter? = GuestStarParticipantPresenter(activity).apply {
        screenshareEnabled = true
    }

    enum class ParticipantType {
        SCREENSHARE,
        HOST,
        GUEST,
    }

    private fun observeViewActions() {
        // switchMap drops the action subscription whenever the view changes or detaches. View
        // actions emitted while no view is attached are never delivered.
        viewObserver()
            .switchMap { optionalViewDelegate ->
                optionalViewDelegate.get()?.let { viewDelegate ->
                    stateMachine.observeActions()
                        .ofType(Action.View::class.java)
                        .map { action -> Pair(viewDelegate, action) }
                } ?: Flowable.empty()
            }
            .directSubscribe { (viewDelegate, action) ->
                when (action) {
                    is Action.View.UpdateParticipantPreviews -> {
                        with(action) {
                            updateParticipantPreviews(
                                viewDelegate,
                                rebindUserCamera,
                                otherParticipants,
                                reorderingOperation
                            )
                            updateScreensharePreview(screenshareParticipant)
                        }
                    }
                    is Action.View.UpdateLayoutConfig -> {
                        with(action) {
                            viewDelegate.configureForLayout(
                                isPortraitMode,
                                isScreenshareDisplayed
                            )
                        }
                    }
                    is Action.View.ShowScreenshareDisabledCallout -> showScreenshareDisabledCallout()
                }
            }
    }

    /**
     * Action.View cases need a view delegate, so they are consumed in observeViewActions and
     * ignored here.
     */
    internal fun handleActions(action: Action) {
        when (action) {
            is Action.View -> Unit // handled in observeViewActions
            is Action.RefreshGuestStarSession ->
                guestStarSessionStateRepository.refreshGuestStarSession()
            is Action.ReconnectToCall -> guestStarBroadcasting.join(action.token)
            is Action.DisconnectFromCall -> disconnectFromCall(action.reason)
            is Action.SendGuestStarPublisherNonce ->
                sendPublisherNonce(action.sessionId, action.nonce)
            is Action.UpdateStreamMetadata ->
                callOverlayPresenter.updateStreamMetadata(action.title, action.category)
            is Action.ExitGuestStarWhenPublishingOnAnotherDevice -> {
                exitGuestStarWhenPublishingOnAnotherDevice()
            }
            is Action.ShowBackstageCallout -> showBackstageCallout(action.title, action.description)
            is Action.ShowLiveToast -> callOverlayPresenter.showLiveToast()
            is Action.ShowReconnectionToast -> callOverlayPresenter.showCallout(StringResource.fromStringId(R.string.guest_star_backgrounding_title), StringResource.fromStringId(R.string.guest_star_backgrounding_description))
            is Action.ShowAudioOverrideToast -> callOverlayPresenter.showAudioOverrideToast(action.isEnabled)
            is Action.ShowVideoOverrideToast -> callOverlayPresenter.showVideoOverrideToast(action.isEnabled)
            is Action.DispatchShowHairCheckEvent ->
                dispatchShowHairCheckEvent(action.wasBackgrounded)
            is Action.UpdateControlsEnabled -> callOverlayPresenter.setControlsEnabled(
                action.isMicEnabled,
                action.isCameraEnabled
            )
            is Action.UpdateParticipants -> {
                updateParticipants(action.sessionId, action.callState)
            }
            is Action.MaybeSubscribeToParticipants -> {
                maybeSubscribeToParticipants(
                    action.remoteParticipantIds,
                    action.screenshareParticipantIds
                )
            }
            is Action.MaybeUnsubscribeFromParticipants -> {
                maybeUnsubscribeFromParticipants(action.participantIds)
            }
            is Action.UpdateParticipantPreview -> {
                presenterForParticipantType(action.participantId, action.participantType)
                    ?.updateParticipantPreview(action.preview)
            }
            is Action.UpdateParticipantStats -> {
                presenterForParticipantType(action.participantId, action.participantType)
                    ?.updateParticipantStats(action.audioLevelRms)
            }
            is Action.UpdateParticipantConnectionState -> {
                presenterForParticipantType(action.participantId, action.participantType)
                    ?.updateConnectionState(action.state)
            }
            is Action.ShowConfirmExitDialog -> showConfirmExitDialog(action.trackingProperties, action.guestUserId, action.slotId)
            is Action.ShowAddFakeGuestErrorToast -> toastUtil.showDebugToast(tv.twitch.android.feature.gueststar.R.string.too_many_participants_added_error)
            is Action.ShowRemoveFakeGuestErrorToast -> toastUtil.showDebugToast(tv.twitch.android.feature.gueststar.R.string.too_few_participants_error)
            is Action.SetCameraIsEnabled -> setCameraIsEnabled(action.isEnabled)
            is Action.SetMicIsMuted -> setMicIsMuted(action.isMuted)
            is Action.SwapCameras -> guestStarBroadcasting.swapCameras()
            is Action.UpdateSlotSettings -> {
                // Slot setting updates are forwarded to the dispatcher for its subscribers rather
                // than handled here.
                updateSlotSettingsEventDispatcher.pushEvent(action)
            }
            is Action.SetTrackingProperties -> callOverlayPresenter.setTrackingProperties(action.trackingProperties)
            is Action.DispatchCallEndedEvent -> {
                // CallEndRequested is pushed whether or not tracking properties exist. The END
                // impression is tracked only when they are non-null.
                callEventDispatcher.pushEvent(CallEvent.CallEndRequested)
                action.trackingProperties?.let { trackingProperties ->
                    trackGuestImpressions(
                        GuestStarParticipationTrackingProperties(
                            sessionId = trackingProperties.sessionId,
                            channelId = trackingProperties.channelId,
                            broadcastId = trackingProperties.broadcastId,
                            screen = GuestStarScreen.END
                        )
                    )
                }
            }
            is Action.ShowConnectionErrorDialog -> {
                callEventDispatcher.pushEvent(CallEvent.ShowConnectionErrorDialog(action.reason))
            }
            is Action.ShowUserRemoved -> {
                // The removal event is pushed first. The GUEST_REMOVED impression is tracked only
                // when tracking properties are present.
                callEventDispatcher.pushEvent(CallEvent.ShowUserRemoved(action.userRemovedModel))
                action.trackingProperties?.let { trackingProperties ->
                    trackGuestImpressions(
                        GuestStarParticipationTrackingProperties(
                            sessionId = trackingProperties.sessionId,
                            channelId = trackingProperties.channelId,
                            broadcastId = trackingProperties.broadcastId,
                            screen = GuestStarScreen.GUEST_REMOVED
                        )
                    )
                }
            }
        }
    }

    private fun showBackstageCallout(title: StringResource, description: StringResource) {
        // The override toast is hidden first so it is not shown at the same time as the backstage
        // callout.
        callOverlayPresenter.hideOverrideToast()
        callOverlayPresenter.showCallout(title, description)
    }

    private fun sendPublisherNonce(sessionId: String, nonce: String) {
        val joinGuestStarSessionSingle =
            guestStarApi.joinGuestStarSession(sessionId, nonce)

        // Both the success and the error of the join request are ignored. Nonce changes arrive
        // through the slot-published events below instead.
        joinGuestStarSessionSingle.asyncSubscribe(
            { },
            { }
        )

        // Each slot-published event is fed back into the state machine as PublisherNonceUpdated,
        // carrying its session id, publisher nonce and user id.
        publisherNonceDisposable = guestStarSessionStateRepository.slotPublishedEventUpdateObserver()
            .safeSubscribe { event ->
                stateMachine.pushEvent(
                    UpdateEvent.PublisherNonceUpdated(
                        event.data.sessionId,
                        event.data.publisherNonce,
                        event.data.slotPublished.userId
                    )
                )
            }
    }

    private fun exitGuestStarWhenPublishingOnAnotherDevice() {
        // The call is left before routing out of guest star, and the toast is shown last.
        guestStarBroadcasting.leave(GuestStarLeaveReason.GuestJoinedOnAnotherDevice)
        guestStarRouter.exitGuestStar(activity)
        toastUtil.showToast(R.string.guest_star_joined_from_another_device)
    }

    private fun disconnectFromCall(reason: GuestStarLeaveReason) {
        // The nonce subscription is disposed before leaving, so no PublisherNonceUpdated events
        // reach the state machine after the call is left.
        publisherNonceDisposable?.dispose()
        guestStarBroadcasting.leave(reason)
    }

    private fun updateParticipantPreviews(
        viewDelegate: GuestStarCallViewDelegate,
        rebindUserCamera: Boolean,
        otherParticipants: List<GuestStarParticipantModel>,
        reorderingOperation: ReorderingOperation?
    ) {
        fun updatePreviewInternal(
            participantPresenter: GuestStarParticipantPresenter,
            callPresenter: GuestStarCallPresenter,
            participantId: String
        ) {
            // getPreviewView may return null, and the presenter then keeps its previous preview.
            callPresenter.guestStarBroadcasting.getPreviewView(participantId)
                ?.let { participantPresenter.updateParticipantPreview(it) }
        }

        // The camera is rebound before any preview is rebound, so the previews below are read
        // after the rebind.
        if (rebindUserCamera) {
            guestStarBroadcasting.tryRebindCamera()
        }

        // The position in otherParticipants picks the container: the participant at index 2 gets
        // getParticipantContainer(2). Participants with no presenter in participantPresenterMap
        // are skipped, and their container is left unassigned.
        otherParticipants.forEachIndexed { index, callParticipantModel ->
            participantPresenterMap[callParticipantModel.participantId]?.let { presenter ->
                presenter.viewDelegateContainer =
                    viewDelegate.getParticipantContainer(index)
            }
        }
        reorderingOperation?.hostUserParticipant?.participantId?.let { userParticipantId ->
            updatePreviewInternal(hostPreviewPresenter, this, userParticipantId)
        }
        // Only participants named in the reordering operation get a fresh preview. Those without a
        // presenter in the map are skipped silently.
        reorderingOperation?.otherParticipants?.forEach {
            participantPresenterMap[it.participantId]?.let { participantPresenter ->
                it.participantId.let { participantId ->
                    updatePreviewInternal(participantPresenter, this, participantId)
                }
            }
        }
    }

    private fun updateScreensharePreview(participantModel: GuestStarParticipantModel?) {
        // Returns without touching the screenshare presenter when there is no screenshare
        // participant, so that presenter keeps whatever preview it last showed.
        val screenshareFrameHost = participantModel?.participantId ?: return
        screenshareParticipantPresenter?.let { presenter ->
            guestStarBroadcasting.getPreviewView(screenshareFrameHost)?.let {
                presenter.updateParticipantPreview(it)
            }
        }
    }

    private fun dispatchShowHairCheckEvent(wasBackgrounded: Boolean) {
        // The call is left with RemovedByHost before the hair-check event goes out, so observers
        // of the event see a call that is already disconnected.
        disconnectFromCall(GuestStarLeaveReason.RemovedByHost)
        callEventDispatcher.pushEvent(CallEvent.HairCheckRequested(wasBackgrounded))
    }

    private fun setCameraIsEnabled(enabled: Boolean) {
        guestStarBroadcasting.setIsCameraEnabled(enabled, true)
        // The user's own preview mirrors the camera state just applied to the broadcast.
        userPreviewPresenter.setIsVideoEnabled(enabled)
    }

    private fun setMicIsMuted(muted: Boolean) {
        guestStarBroadcasting.setIsMicMuted(muted)
        // The preview's audio flag is the inverse of muted: muting disables audio in the user's
        // own preview.
        userPreviewPresenter.setIsAudioEnabled(!muted)
    }

    /**
     * Returns the correct presenter for the given participant type.
     */
    private fun presenterForParticipantType(
        participantId: String,
        participantType: ParticipantType
    ): GuestStarParticipantPresenter? {
            // HOST and SCREENSHARE ignore participantId and return their fixed presenters. Only
            // GUEST looks up the map, and it yields null for an id with no presenter, so the
            // update is dropped.
            return when (participantType) {
                ParticipantType.HOST -> {
                    hostPreviewPresenter
                }
                ParticipantType.GUEST -> {
                    participantPresenterMap[participantId]
                }
                ParticipantType.SCREENSHARE -> {
                    screenshareParticipantPresenter
                }
            }
    }
}
