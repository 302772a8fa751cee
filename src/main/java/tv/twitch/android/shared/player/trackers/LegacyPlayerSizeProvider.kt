/*
 * Reports the player size by invoking an externally assigned getter, returning null until one is
 * set.
 */
package tv.twitch.android.shared.player.trackers

import javax.inject.Inject
import tv.twitch.android.models.analytics.PlayerSize

class LegacyPlayerSizeProvider @Inject
constructor() : IPlayerSizeProvider {
    var playerSizeGetter: (() -> PlayerSize)? = null
    override val playerSize: PlayerSize?
        get() = playerSizeGetter?.invoke()
}
