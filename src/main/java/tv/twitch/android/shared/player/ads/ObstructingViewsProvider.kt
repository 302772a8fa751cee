package tv.twitch.android.shared.player.ads

import tv.twitch.android.models.ads.Obstruction

/**
 * Something that draws over the ad player: its views count as friendly obstructions.
 */
interface ObstructingViewsProvider {
    fun getObstructingViews(): Set<Obstruction>
}
