/*
 * Describes a change to a broadcast visibility preference, either the stream preview or the viewer
 * count, with its new visible state.
 */
package tv.twitch.android.shared.broadcast.preferences

sealed class BroadcastPreferenceUpdate {
    data class StreamPreviewVisibility(val isVisible: Boolean) : BroadcastPreferenceUpdate()
    data class ViewerCountVisibility(val isVisible: Boolean) : BroadcastPreferenceUpdate()
}
