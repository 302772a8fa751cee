package tv.twitch.android.feature.discovery.feed.item

import tv.twitch.android.shared.viewer.pub.FeedItemFamilyType

/**
 * A feed list item that tells which family (content or ad) it belongs to.
 */
interface AdapterItemTypeProvider {
    fun getFeedItemFamilyType(): FeedItemFamilyType
}
