/*
 * Gives vertical tracking providers a base that fixes the content type and tracking info from a
 * shelf content node once, at construction. Each node kind maps to exactly one ContentType, so a
 * Replay node reports Vod and a Category node reports Game. The node's trackingInfo is then
 * returned unchanged, and subclasses supply the rest of the provider.
 */
package tv.twitch.android.shared.verticals.tracker

import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode

internal abstract class VerticalTrackingInfoProviderImpl(
    shelfContentNode: VerticalShelfContentNode
) : VerticalTrackingInfoProvider {
    private val contentType: VerticalTracker.ContentType =
        when (shelfContentNode) {
            is VerticalShelfContentNode.Replay -> VerticalTracker.ContentType.Vod
            is VerticalShelfContentNode.Category -> VerticalTracker.ContentType.Game
            is VerticalShelfContentNode.LiveStream -> VerticalTracker.ContentType.Live
            is VerticalShelfContentNode.Profile -> VerticalTracker.ContentType.Channel
            is VerticalShelfContentNode.Tag -> VerticalTracker.ContentType.Tag
        }

    private val trackingInfo: ItemImpressionTrackingInfo = shelfContentNode.trackingInfo

    override fun getContentType(): VerticalTracker.ContentType = contentType

    override fun getTrackingInfo(): ItemImpressionTrackingInfo = trackingInfo
}
