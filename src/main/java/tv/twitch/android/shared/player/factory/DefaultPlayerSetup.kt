/*
 * Supplies a default setup lambda that applies a newly built PlayerSetup to the given player.
 */
package tv.twitch.android.shared.player.factory

import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.models.PlayerSetup

val defaultPlayerSetup: (TwitchPlayer) -> Unit = { player ->
    PlayerSetup().applyToPlayer(player)
}
