/*
 * A function object that returns the cdmValue string of the given TwitchPlayer, which may be null.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object CdmValueLambda : Lambda<String?>(1), (TwitchPlayer) -> String? {
    override fun invoke(player: TwitchPlayer): String? {
        return player.cdmValue
    }
}
