/*
 * Requests the broadcast controls can raise: open an overflow menu of a given type, set mic mute,
 * or swap camera.
 */
package tv.twitch.android.feature.broadcast.irl.controls

sealed class IrlBroadcastControlsEvent {
    data class ActionOverflowMenuRequested(val type: IrlActionOverflowMenuType): IrlBroadcastControlsEvent()
    data class SetMicMutedRequested(val isMuted: Boolean): IrlBroadcastControlsEvent()
    object SwapCameraRequested: IrlBroadcastControlsEvent()
}
