/*
 * Lets a stories card build its impression tracking record. Implementers supply the creator ID,
 * tracking UUID and subsection. The default method combines these with placement arguments into an
 * ItemImpressionTrackingInfo typed as STORY.
 */
package tv.twitch.android.shared.stories.cards

import tv.twitch.android.models.ContentType
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.NavTag

interface StoriesCardImpressionItem {
    /**
     * Nullable; it is passed through as channelId, so a card without a creator reports no channel.
     */
    val creatorId: Int?
    val impressionTrackingUUID: String
    /**
     * Copied as-is into itemSubsection, separate from the impressionSubsection argument.
     */
    val itemSubsection: String

    /**
     * The page is the section itself. The tracking info has no field for impressionSubsection, so
     * it is not carried.
     */
    fun generateImpressionTrackingInfo(
        sectionName: String,
        itemIndex: Int,
        navTag: NavTag,
        location: String,
        impressionSubsection: String? = null
    ): ItemImpressionTrackingInfo =
        ItemImpressionTrackingInfo(
            itemTrackingId = impressionTrackingUUID,
            section = sectionName,
            itemSubsection = itemSubsection,
            channelId = creatorId,
            itemPosition = itemIndex,
            contentType = ContentType.STORY,
            itemPage = sectionName,
            navTag = navTag,
            location = location
        )
}
