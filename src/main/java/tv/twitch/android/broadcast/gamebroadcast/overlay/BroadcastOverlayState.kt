/*
 * Expanded or collapsed overlay flag; isExpanded is true only for Expanded.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

sealed class BroadcastOverlayState {

    object Collapsed : BroadcastOverlayState()

    object Expanded : BroadcastOverlayState()

    val isExpanded get() = this == Expanded

}
