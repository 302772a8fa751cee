package tv.twitch.android.shared.broadcast.models

import tv.twitch.android.shared.broadcast.ivs.sdk.models.CommonBroadcastException

/**
 * The alert shown for a known broadcast error: network trouble for a stream that fell behind or
 * sent too much, a lost connection for one that ended or could not recover, and a wait before
 * retrying when the previous stream did not disconnect properly.
 */
fun CommonBroadcastException.toOverlayErrorAlertEvent(): BroadcastOverlayErrorAlert = when (this) {
    CommonBroadcastException.NetworkTooFarBehind -> BroadcastOverlayErrorAlert.BadNetworkConnection
    CommonBroadcastException.BitrateTooHigh -> BroadcastOverlayErrorAlert.BadNetworkConnection
    CommonBroadcastException.PreviousStreamDisconnectedImproperly -> BroadcastOverlayErrorAlert.StartStreamFailedAndMustWait
    CommonBroadcastException.EOF -> BroadcastOverlayErrorAlert.LostConnection
    CommonBroadcastException.FailedToRecoverStream -> BroadcastOverlayErrorAlert.LostConnection
}
