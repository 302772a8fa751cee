/*
 * A function object that fetches the PlayerQualitySet from getQualities on the given TwitchPlayer
 * and returns it as it is. The result type is nullable, so callers must handle a missing set.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.models.PlayerQualitySet

internal object MediaQualitiesLambda : Lambda<PlayerQualitySet?>(1), (TwitchPlayer) -> PlayerQualitySet? {
    override fun invoke(player: TwitchPlayer): PlayerQualitySet? {
        return player.getQualities()
    }
}
