/*
 * Holds one page of video search results along with its paging cursor, score and next-page flag.
 */
package tv.twitch.android.shared.search.pub.model

data class VideosSectionSearchPayload(
    val videos: List<SectionResponse.Video>,
    val videoCursor: String?,
    val score: Int,
    val hasNextPage: Boolean
)
