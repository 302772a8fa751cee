package tv.twitch.android.shared.stories.cards

import tv.twitch.android.models.ContentType
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.NavTag

interface StoriesCardImpressionItem {
    val creatorId: Int?
    val impressionTrackingUUID: String
    val itemSubsection: String

    /**
     * appearanceCount is always 0 and pageName reuses sectionName. impressionSubsection defaults
     * to null and is separate from itemSubsection, which fills subsectionName.
     */
    fun generateImpressionTrackingInfo(
        sectionName: String,
        itemIndex: Int,
        navTag: NavTag,
        location: String,
        impressionSubsection: String? = null
    ): ItemImpressionTrackingInfo =
        ItemImpressionTrackingInfo(
            trackingUUID = impressionTrackingUUID,
            sectionName = sectionName,
            subsectionName = itemSubsection,
            creatorId = creatorId,
            position = itemIndex,
            appearanceCount = 0,
            contentType = ContentType.STORY,
            pageName = sectionName,
            impressSubsectionName = impressionSubsection,
            navTag = navTag,
            location = location
        )
}
