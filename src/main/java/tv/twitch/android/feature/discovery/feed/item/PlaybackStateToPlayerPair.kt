/*
 * Pairs each playback state with the player fixed at construction, so downstream code knows which
 * player the state belongs to.
 */
package tv.twitch.android.feature.discovery.feed.item

import tv.twitch.android.shared.player.core.TwitchPlayer

internal class PlaybackStateToPlayerPair(
    private val player: TwitchPlayer
) : Function1<TwitchPlayer.PlaybackState, Pair<TwitchPlayer, TwitchPlayer.PlaybackState>> {

    override fun invoke(it: TwitchPlayer.PlaybackState): Pair<TwitchPlayer, TwitchPlayer.PlaybackState> =
        Pair(player, it)
}
