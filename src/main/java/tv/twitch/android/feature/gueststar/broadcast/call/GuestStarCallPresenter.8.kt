package tv.twitch.android.feature.gueststar.broadcast.call

import android.view.TextureView
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter
import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionState

class GuestStarCallPresenter
    : RxPresenter<GuestStarCallPresenter.State, GuestStarCallViewDelegate>() {

    // Implements both presenter and view delegate state, so one instance serves both the presenter
    // and its view delegate. callState is nullable and may be absent.
    data class State(
        val sessionId: String,
        val publisherNonce: String,
        val connectionState: StageConnectionState,
        val isBackgrounded: Boolean,
        val isReconnectRequested: Boolean,
        val callState: CallState?,
        val isPortraitMode: Boolean,
        val isScreenshareSupported: Boolean,
        val debugOptions: DebugOptions
    ) : PresenterState, ViewDelegateState

    sealed class UpdateEvent : StateUpdateEvent {
        data class GuestStarSessionUpdated(val sessionState: GuestStarSessionState) : UpdateEvent()
        data class MicStateUpdated(val micState: GuestStarControlsPresenter.CallControlState) : UpdateEvent()
        data class CameraStateUpdated(val cameraState: GuestStarControlsPresenter.CallControlState) : UpdateEvent()
        data class IsBackgroundedUpdated(val isBackgrounded: Boolean) : UpdateEvent()
        data class BroadcastErrorOccurred(val error: BroadcastSolutionError) : UpdateEvent()
        data class ConnectionStateUpdated(val state: StageConnectionState) : UpdateEvent()
        /**
         * Carries the session id and user id alongside the nonce.
         */
        data class PublisherNonceUpdated(val sessionId: String, val nonce: String, val userId: String) : UpdateEvent()
        /**
         * Subtypes are both update events and view delegate events, so actions raised by the view
         * go through the same update path as the other events here.
         */
        sealed class View : UpdateEvent(), ViewDelegateEvent {
            object AddFakeGuest : View()
            object RemoveFakeGuest : View()
        }
        object EndCallRequested : UpdateEvent()
        object SwapCamerasRequested : UpdateEvent()
        object ConfigChanged : UpdateEvent()
        /**
         * Carries a live Android TextureView rather than a copy of its contents, so handlers
         * receive the same view instance.
         */
        data class ParticipantPreviewCreated(val participantId: String, val preview: TextureView) : UpdateEvent()
        data class ParticipantStatsUpdated(val participantId: String, val audioLevelRms: Float) : UpdateEvent()
        data class OnRemoteParticipantUpdated(val participantId: String) : UpdateEvent()
        data class RemoteParticipantPublishStateUpdated(val participantId: String, val state: StageConnectionState) : UpdateEvent()
    }
}
