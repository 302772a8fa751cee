/*
 * A reusable function object that returns the given TwitchPlayer's current playback state.
 */
package tv.twitch.android.shared.player.presenters

import tv.twitch.android.shared.player.core.TwitchPlayer

internal object TogglePlayPauseStateGetter : (TwitchPlayer) -> TwitchPlayer.PlaybackState {
    override fun invoke(player: TwitchPlayer): TwitchPlayer.PlaybackState = player.state
}
