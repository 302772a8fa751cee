/*
 * A function object that returns getState of the given TwitchPlayer. Its body matches
 * BufferingCompletedPlaybackStateLambda and differs only in name.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object PlaybackStateLambda : Lambda<TwitchPlayer.PlaybackState?>(1), (TwitchPlayer) -> TwitchPlayer.PlaybackState? {
    override fun invoke(player: TwitchPlayer): TwitchPlayer.PlaybackState? {
        return player.getState()
    }
}
