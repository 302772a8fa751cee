/*
 * Drops the player from a player and state pair and pairs the playback state with an active flag.
 */
package tv.twitch.android.feature.discovery.feed.item

import tv.twitch.android.shared.player.core.TwitchPlayer

object WatchTimingStateCombiner : (Pair<TwitchPlayer, TwitchPlayer.PlaybackState>, Boolean) -> Pair<TwitchPlayer.PlaybackState, Boolean> by { pair, isActive ->
    pair.second to isActive
}
