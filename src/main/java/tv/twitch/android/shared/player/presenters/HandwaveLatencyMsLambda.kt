/*
 * A function object that returns the Long from getHandwaveLatencyMs on the given TwitchPlayer,
 * passed through as nullable without conversion.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object HandwaveLatencyMsLambda : Lambda<Long?>(1), (TwitchPlayer) -> Long? {
    override fun invoke(player: TwitchPlayer): Long? {
        return player.getHandwaveLatencyMs()
    }
}
