/*
 * A function object that returns the given TwitchPlayer's getCurrentPosition result as a nullable
 * Int, without any unit conversion.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object CurrentPositionInMsPositionLambda : Lambda<Int?>(1), (TwitchPlayer) -> Int? {
    override fun invoke(player: TwitchPlayer): Int? {
        return player.getCurrentPosition()
    }
}
