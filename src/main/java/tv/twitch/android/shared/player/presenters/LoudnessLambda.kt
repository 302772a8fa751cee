/*
 * A function object that returns the Float from getStreamLoudness on the given TwitchPlayer,
 * nullable and unconverted.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object LoudnessLambda : Lambda<Float?>(1), (TwitchPlayer) -> Float? {
    override fun invoke(player: TwitchPlayer): Float? {
        return player.getStreamLoudness()
    }
}
