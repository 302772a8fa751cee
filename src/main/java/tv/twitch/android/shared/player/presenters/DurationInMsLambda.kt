/*
 * A function object that returns the given TwitchPlayer's getDuration result directly, typed as a
 * nullable Int.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object DurationInMsLambda : Lambda<Int?>(1), (TwitchPlayer) -> Int? {
    override fun invoke(player: TwitchPlayer): Int? {
        return player.getDuration()
    }
}
