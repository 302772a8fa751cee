/*
 * Bundles the bottom overlay's optional stat, optional viewer count and a video debug flag.
 */
package tv.twitch.android.shared.player.overlay

data class BottomPlayerOverlayViewModel(
    val overlayStats: BottomPlayerOverlayStats?,
    val viewerCount: Int?,
    val isVideoDebugEnabled: Boolean = false
)
