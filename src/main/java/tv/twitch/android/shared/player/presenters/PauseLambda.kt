/*
 * A function object that pauses playback by calling pause on the TwitchPlayer it receives.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object PauseLambda : Lambda<Unit>(1), (TwitchPlayer) -> Unit {
    override fun invoke(player: TwitchPlayer) {
        player.pause()
    }
}
