/*
 * A function object that sets the playback rate captured at construction, which may be null, on
 * the given TwitchPlayer.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal class PlaybackRateLambda(private val value: Float?) : Lambda<Unit>(1), (TwitchPlayer) -> Unit {
    override fun invoke(player: TwitchPlayer) {
        player.setPlaybackRate(value)
    }
}
