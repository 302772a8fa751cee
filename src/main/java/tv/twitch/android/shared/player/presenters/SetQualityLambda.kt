/*
 * A function object that passes the captured audioOnlyName and useAdaptiveSwitch values to
 * setQuality on whichever TwitchPlayer it is invoked with.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal class SetQualityLambda(
    private val audioOnlyName: String,
    private val useAdaptiveSwitch: Boolean,
) : Lambda<Unit>(1), (TwitchPlayer) -> Unit {
    override fun invoke(player: TwitchPlayer) {
        player.setQuality(audioOnlyName, useAdaptiveSwitch)
    }
}
