/*
 * A function object that returns the given TwitchPlayer's PlayerImplementation from
 * getPlayerImplementation, and the result may be null. FallbackPlayerImplementationLambda in this
 * package has the same body.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object PlayerImplementationLambda : Lambda<PlayerImplementation?>(1), (TwitchPlayer) -> PlayerImplementation? {
    override fun invoke(player: TwitchPlayer): PlayerImplementation? {
        return player.getPlayerImplementation()
    }
}
