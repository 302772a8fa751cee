/*
 * Turns a player into a stream of its playback states, each paired with the player that emitted
 * it.
 */
package tv.twitch.android.feature.discovery.feed.item

import org.reactivestreams.Publisher
import tv.twitch.android.shared.player.core.TwitchPlayer

object PlayerPlaybackObservableMapper : (TwitchPlayer) -> Publisher<out Pair<TwitchPlayer, TwitchPlayer.PlaybackState>> by {
    it.playbackStateObserver().map { playbackState -> it to playbackState }
}
