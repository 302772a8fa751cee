/*
 * One page of streams, with a paging cursor and a more-pages flag.
 */
package tv.twitch.android.models.streams

data class PaginatedStreamResponse(
    val streams: List<StreamModelWithGuestStarInfoModel>,
    val cursor: String?,
    val hasNextPage: Boolean
)
