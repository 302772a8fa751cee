/*
 * Lists three overlay display modes as singleton objects, compared by identity.
 */
package tv.twitch.android.shared.player.overlay

sealed class PlayerOverlayMode {
    object Expanded : PlayerOverlayMode()

    object MiniPlayer : PlayerOverlayMode()

    object Hidden : PlayerOverlayMode()
}
