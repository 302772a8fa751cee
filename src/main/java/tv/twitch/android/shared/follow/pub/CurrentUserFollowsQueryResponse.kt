/*
 * Holds followed users gathered across paged requests, plus per-id new-video counts and the paging
 * state for the next request.
 */
package tv.twitch.android.shared.follow.pub

import java.util.Date

import tv.twitch.android.models.FollowedUserModel

class CurrentUserFollowsQueryResponse(
    val followedUsers: MutableList<FollowedUserModel>,
    val newVideosCountPerId: Map<String, Int>,
    var hasMore: Boolean,
    var lastCursor: String?
) {
    data class VideoEdgeModel(
        val ownerId: String,
        val publishedAt: Date?,
        val viewingHistory: Date?
    )

    /**
     * sortedByDescending builds a new list, so followedUsers keeps its insertion order; ties keep
     * their relative order.
     */
    fun getSortedFollowedUsers(): List<FollowedUserModel> {
        val sortedFollowedUsers = followedUsers
        return sortedFollowedUsers.sortedByDescending { it.newVideoCount }
    }

    /**
     * Appends in place and overwrites both paging fields, so the latest page's cursor and hasMore
     * always win.
     */
    fun concatData(
        moreFollowedUsers: List<FollowedUserModel>,
        hasMore: Boolean,
        lastCursor: String?
    ) {
        followedUsers.addAll(moreFollowedUsers)
        this.hasMore = hasMore
        this.lastCursor = lastCursor
    }
}
