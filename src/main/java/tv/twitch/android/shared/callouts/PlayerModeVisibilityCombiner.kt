/*
 * Yields true when the player mode is mini or picture-in-picture; otherwise it passes the
 * visibility flag through unchanged.
 */
package tv.twitch.android.shared.callouts

import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniOrPipPlayerMode

internal object PlayerModeVisibilityCombiner :
    (PlayerMode, Boolean) -> Boolean by { playerMode, visibility ->
    playerMode.isMiniOrPipPlayerMode() || visibility
}
