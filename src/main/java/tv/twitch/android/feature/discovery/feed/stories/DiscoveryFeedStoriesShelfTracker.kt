/*
 * Sends analytics for stories shelf cards. Each impression builds tracking info for the card,
 * records it under the card's UUID and reports it; a later click looks up that recorded info and
 * reports the click with its tap target. A click on a card whose impression was never tracked is
 * dropped.
 */
package tv.twitch.android.feature.discovery.feed.stories

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.models.Following
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.discovery.TapTargetType
import tv.twitch.android.shared.analytics.ItemImpressionTracker
import tv.twitch.android.shared.stories.cards.StoriesCardImpressionItem

class DiscoveryFeedStoriesShelfTracker @Inject constructor(
    private val itemImpressionTracker: ItemImpressionTracker,
    @Named("screenName") private val screenName: String
) {

    /**
     * This holds the latest tracking info for each card UUID, and a repeat impression overwrites
     * the entry.
     */
    private val itemImpressionTrackingInfoMap = mutableMapOf<String, ItemImpressionTrackingInfo>()

    fun trackImpression(position: Int, card: StoriesCardImpressionItem) {
        // screenName fills both the location and the subsection; for example, position 3 gives
        // item index 3 in section "stories".
        val impressionTrackingInfo = card.generateImpressionTrackingInfo(
            sectionName = "stories",
            itemIndex = position,
            navTag = Following.Channels.Stories,
            location = screenName,
            impressionSubsection = screenName
        )
        itemImpressionTrackingInfoMap[card.impressionTrackingUUID] = impressionTrackingInfo
        itemImpressionTracker.trackItemImpression(impressionTrackingInfo)
    }

    fun trackItemClick(trackingId: String, tapTargetType: TapTargetType) {
        itemImpressionTrackingInfoMap[trackingId]?.let { itemImpressionTracker.trackItemClick(it, tapTargetType) }
    }

    companion object

}
