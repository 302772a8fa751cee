/*
 * A function object that returns the value of getDuration on the given TwitchPlayer as a nullable
 * Int, without any conversion.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object CurrentPositionInMsDurationLambda : Lambda<Int?>(1), (TwitchPlayer) -> Int? {
    override fun invoke(player: TwitchPlayer): Int? {
        return player.getDuration()
    }
}
