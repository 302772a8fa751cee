/*
 * Holds the optional sections returned by one search for currentQuery and answers paging questions
 * per SectionType by reading that section's cursor and next-page flag.
 */
package tv.twitch.android.shared.search.pub.model

data class AggregateSearchResponseModel(
    val channelsSection: ChannelsSectionSearchPayload?,
    val channelsWithTagSection: ChannelsWithTagSectionSearchPayload?,
    val categoriesSection: CategoriesSectionSearchPayload?,
    val videosSection: VideosSectionSearchPayload?,
    val relatedStreamsSection: RelatedStreamsSearchPayload?,
    val currentQuery: String,
) {
    /**
     * Top has no cursor, and a missing section also gives null.
     */
    fun getCursor(sectionType: SectionType) = when (sectionType) {
        SectionType.Channel -> channelsSection?.channelCursor
        SectionType.Category -> categoriesSection?.categoryCursor
        SectionType.Video -> videosSection?.videoCursor
        SectionType.Top -> null
    }

    /**
     * A missing section or Top counts as having no next page, so the result is never null.
     */
    fun hasNextPage(sectionType: SectionType): Boolean = when (sectionType) {
        SectionType.Channel -> channelsSection?.hasNextPage
        SectionType.Category -> categoriesSection?.hasNextPage
        SectionType.Video -> videosSection?.hasNextPage
        SectionType.Top -> false
    } ?: false
}
