/*
 * A function object that seeks the given TwitchPlayer to the Int position captured when the object
 * was constructed.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal class SeekToLambda(private val positionInMs: Int) : Lambda<Unit>(1), (TwitchPlayer) -> Unit {
    override fun invoke(player: TwitchPlayer) {
        player.seekTo(positionInMs)
    }
}
