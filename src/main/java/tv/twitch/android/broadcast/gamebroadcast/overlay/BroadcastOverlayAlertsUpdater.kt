package tv.twitch.android.broadcast.gamebroadcast.overlay

import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.observables.StreamingState
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayAlertsPresenter.AlertParams
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayAlertsPresenter.ErrorStatus
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayAlertsPresenter.OverrideAlertBubbleType
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayAlertsPresenter.State
import tv.twitch.android.shared.broadcast.ivs.sdk.models.toCommonException
import tv.twitch.android.shared.broadcast.models.BroadcastOverlayErrorAlert
import tv.twitch.android.shared.broadcast.models.toOverlayErrorAlertEvent

/**
 * The overlay alerts' state rules. Each update refreshes the alert params (expanded, unstable
 * network, muted, scene, error); a change that the user must see at once overrides the stream
 * alerts: a new error (a failed start or a lost connection) first, then the microphone being
 * muted, then a scene change. Any other update returns to normal alerting.
 */
class BroadcastOverlayAlertsUpdater @Inject constructor() {

    fun updateState(currentState: State, event: BroadcastOverlayAlertsUpdateEvent): State {
        val previous = currentState.info
        val info = when (event) {
            is BroadcastOverlayAlertsUpdateEvent.ExpandStateUpdated -> previous.copy(isExpanded = event.isExpanded)
            is BroadcastOverlayAlertsUpdateEvent.BroadcastStateUpdated -> previous.copy(
                isNetworkUnstable = event.broadcastState.streamingState.isStreamUnstable(),
                isMuted = event.broadcastState.isMuted,
                scene = event.broadcastState.currentScene.scene,
                errorStatus = errorStatus(event.broadcastState.streamingState)
            )
        }

        val override = when {
            info.errorStatus != previous.errorStatus -> when (val error = info.errorStatus) {
                is ErrorStatus.StreamStartFailed -> OverrideAlertBubbleType.StreamStartFailed(error.overlayErrorAlert)
                is ErrorStatus.ConnectionLost -> OverrideAlertBubbleType.ConnectionLost(error.overlayErrorAlert)
                ErrorStatus.NoError -> null
            }
            else -> null
        } ?: when {
            info.isMuted && !previous.isMuted -> OverrideAlertBubbleType.MicMuted
            info.scene != previous.scene -> OverrideAlertBubbleType.SceneChanged
            else -> null
        }

        return override?.let { State.OverriddenAlerting(info, it) } ?: State.NormalAlerting(info)
    }

    private fun errorStatus(streamingState: StreamingState): ErrorStatus = when (streamingState) {
        is StreamingState.StreamStartFailed -> ErrorStatus.StreamStartFailed(
            streamingState.errorCode?.toCommonException()?.toOverlayErrorAlertEvent()
                ?: BroadcastOverlayErrorAlert.StartStreamFailedAndCanRetry
        )
        is StreamingState.StreamErrorOccurred -> ErrorStatus.ConnectionLost(
            streamingState.errorCode.toCommonException()?.toOverlayErrorAlertEvent()
                ?: BroadcastOverlayErrorAlert.LostConnection
        )
        else -> ErrorStatus.NoError
    }
}
