/*
 * Holds one page of channel results plus its paging cursor and flag.
 */
package tv.twitch.android.shared.search.pub.model

data class ChannelsSectionSearchPayload(
    val channels: List<SectionResponse>,
    val channelCursor: String?,
    val score: Int,
    val hasNextPage: Boolean,
)
