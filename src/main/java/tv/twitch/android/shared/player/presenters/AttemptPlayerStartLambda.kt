/*
 * A one-parameter function object that starts playback by calling start on the given TwitchPlayer.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object AttemptPlayerStartLambda : Lambda<Unit>(1), (TwitchPlayer) -> Unit {
    override fun invoke(player: TwitchPlayer) {
        player.start()
    }
}
