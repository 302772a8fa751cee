/*
 * Always reports a null player size, because its private setter is never used.
 */
package tv.twitch.android.shared.player.trackers

import tv.twitch.android.models.analytics.PlayerSize

class EmptyPlayerSizeProvider : IPlayerSizeProvider {
    override var playerSize: PlayerSize? = null
        private set
}
