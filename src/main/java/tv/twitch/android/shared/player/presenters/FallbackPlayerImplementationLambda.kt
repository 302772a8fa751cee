/*
 * A function object that asks the given TwitchPlayer for its PlayerImplementation through
 * getPlayerImplementation and returns it unchanged. Its body matches PlayerImplementationLambda in
 * this package.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object FallbackPlayerImplementationLambda : Lambda<PlayerImplementation?>(1), (TwitchPlayer) -> PlayerImplementation? {
    override fun invoke(player: TwitchPlayer): PlayerImplementation? {
        return player.getPlayerImplementation()
    }
}
