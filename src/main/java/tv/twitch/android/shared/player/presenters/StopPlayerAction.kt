/*
 * A reusable function object that stops whichever TwitchPlayer it is given.
 */
package tv.twitch.android.shared.player.presenters

import tv.twitch.android.shared.player.core.TwitchPlayer

internal object StopPlayerAction : (TwitchPlayer) -> Unit {
    override fun invoke(player: TwitchPlayer) = player.stop()
}
