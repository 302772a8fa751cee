/*
 * Reports when the extended player metadata is shown or hidden.
 */
package tv.twitch.android.shared.theatre.data.pub.model

sealed class ExtendedPlayerMetadataState {
    data class ExtendedPlayerMetadataVisibilityChanged(val isVisible: Boolean) : ExtendedPlayerMetadataState()
}
