package tv.twitch.android.feature.gueststar.broadcast.call

import android.view.TextureView
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.gueststar.broadcast.GuestStarLeaveReason
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedModel
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarParticipationTrackingProperties

class GuestStarCallPresenter :
    RxPresenter<GuestStarCallPresenter.State, GuestStarCallViewDelegate>() {

    /**
     * Actions pair a participant id with this type, so per-participant updates are addressed by
     * both values together.
     */
    enum class ParticipantType {
        SCREENSHARE,
        HOST,
        GUEST
    }


    /**
     * Sealed, so an exhaustive when over actions fails to compile until a new subclass is handled.
     */
    sealed class Action : PresenterAction {
        data class UpdateControlsEnabled(val isMicEnabled: Boolean, val isCameraEnabled: Boolean) :
            Action()

        object ShowAddFakeGuestErrorToast : Action()
        object ShowRemoveFakeGuestErrorToast : Action()
        data class UpdateParticipants(val sessionId: String, val callState: CallState) : Action()
        /**
         * Data-class equality includes the view, which compares by reference because View does not
         * override equals.
         */
        data class UpdateParticipantPreview(
            val participantId: String,
            val participantType: ParticipantType,
            val preview: TextureView
        ) : Action()

        data class UpdateParticipantConnectionState(
            val participantId: String,
            val participantType: ParticipantType,
            val state: StageConnectionState
        ) : Action()

        data class UpdateParticipantStats(
            val participantId: String,
            val participantType: ParticipantType,
            val audioLevelRms: Float
        ) : Action()

        data class ShowVideoOverrideToast(val isEnabled: Boolean) : Action()
        data class ShowAudioOverrideToast(val isEnabled: Boolean) : Action()
        object SwapCameras : Action()
        object ShowReconnectionToast : Action()
        object ShowLiveToast : Action()
        data class ShowConfirmExitDialog(
            val trackingProperties: GuestStarParticipationTrackingProperties,
            val guestUserId: String,
            val slotId: String
        ) : Action()

        /**
         * Only the UnexpectedError leave reason is accepted, so other reasons cannot reach this
         * dialog.
         */
        data class ShowConnectionErrorDialog(val reason: GuestStarLeaveReason.UnexpectedError) :
            Action()

        /**
         * Tracking properties are optional here, unlike ShowConfirmExitDialog, so removal can be
         * shown before they are set.
         */
        data class ShowUserRemoved(
            val userRemovedModel: GuestStarUserRemovedModel,
            val trackingProperties: GuestStarParticipationTrackingProperties?
        ) : Action()

        data class ShowBackstageCallout(val title: StringResource, val description: StringResource) :
            Action()

        data class SendGuestStarPublisherNonce(
            val sessionId: String,
            val nonce: String
        ) : Action()

        data class ReconnectToCall(val token: String) : Action()
        data class SetCameraIsEnabled(val isEnabled: Boolean) : Action()
        /**
         * Polarity is inverted from UpdateControlsEnabled: true here means muted, while
         * isMicEnabled there means the mic is on.
         */
        data class SetMicIsMuted(val isMuted: Boolean) : Action()
        data class SetTrackingProperties(val trackingProperties: GuestStarParticipationTrackingProperties) :
            Action()

        object RefreshGuestStarSession : Action()
    }
}
