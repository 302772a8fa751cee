/*
 * A one-parameter function object that mutes audio on whichever TwitchPlayer it is invoked with.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object MuteAudioLambda : Lambda<Unit>(1), (TwitchPlayer) -> Unit {
    override fun invoke(player: TwitchPlayer) {
        player.muteAudio()
    }
}
