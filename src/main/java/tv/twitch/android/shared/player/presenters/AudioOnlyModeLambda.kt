/*
 * A function object that applies the audio-only flag captured at construction to whichever
 * TwitchPlayer it is invoked with.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal class AudioOnlyModeLambda(private val value: Boolean) : Lambda<Unit>(1), (TwitchPlayer) -> Unit {
    override fun invoke(player: TwitchPlayer) {
        player.setAudioOnlyMode(value)
    }
}
