/*
 * A function object that reads the given TwitchPlayer's current playback state from getState and
 * returns it directly, so a null result passes through unchanged.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object BufferingCompletedPlaybackStateLambda
    : Lambda<TwitchPlayer.PlaybackState?>(1), (TwitchPlayer) -> TwitchPlayer.PlaybackState? {
    override fun invoke(player: TwitchPlayer): TwitchPlayer.PlaybackState? {
        return player.getState()
    }
}
