/*
 * Holds live streams with tracking info; the cursor and next-page flag are private and unread
 * here.
 */
package tv.twitch.android.shared.search.pub.model

data class ChannelsWithTagSectionSearchPayload(
    val streams: List<SectionResponse.Live>,
    val searchSectionTrackingInfo: SearchSectionTrackingInfo,
    private val channelCursor: String?,
    val score: Int,
    private val hasNextPage: Boolean
)
