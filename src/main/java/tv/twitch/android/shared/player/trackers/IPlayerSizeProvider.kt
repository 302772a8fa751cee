/*
 * Exposes a player size that implementations may leave null.
 */
package tv.twitch.android.shared.player.trackers

import tv.twitch.android.models.analytics.PlayerSize

interface IPlayerSizeProvider {
    val playerSize: PlayerSize?
}
