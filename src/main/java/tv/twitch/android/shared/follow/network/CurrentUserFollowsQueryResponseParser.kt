/*
 * Turns one page of the current user's follows query into a CurrentUserFollowsQueryResponse,
 * either creating it or appending to the response from earlier pages. The per-channel new-video
 * counts are built from followedVideos only on the first page and then reused from existingData.
 * Each follow edge is filtered by live status and converted to a FollowedUserModel. Edges with
 * missing fields are dropped.
 */
package tv.twitch.android.shared.follow.network

import java.util.Date
import javax.inject.Inject
import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.shared.follow.pub.CurrentUserFollowsQueryResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CurrentUserFollowsQuery

class CurrentUserFollowsQueryResponseParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
) {
    fun parseCurrentUserFollowsQueryResponse(
        data: CurrentUserFollowsQuery.Data,
        existingData: CurrentUserFollowsQueryResponse?,
        showOnlineChannels: Boolean,
    ): CurrentUserFollowsQueryResponse {
        // Missing page info is treated as having no further pages.
        val hasNextPage = data.currentUser?.follows?.pageInfo?.hasNextPage ?: false
        // Later pages reuse the map held in existingData, so followedVideos in those responses is
        // ignored.
        val videoCountPerId = existingData?.newVideosCountPerId ?: createNewVideoCountMap(data)
        // Taken from the last raw edge, before filtering, so the next request resumes after every
        // edge already fetched. It is null when the page has no edges.
        val newCursor = data.currentUser?.follows?.edges?.lastOrNull()?.cursor
        // When showOnlineChannels is false, channels that are currently live are dropped.
        val newUsers = data.currentUser?.follows?.edges
            ?.filter { showOnlineChannels || shouldIncludeChannel(it) }
            ?.mapNotNull { edge -> edge.createFollowedUser(videoCountPerId) }
            .orEmpty()

        // The return value of concatData is not used; the same existingData instance is returned.
        return if (existingData != null) {
            existingData.concatData(
                moreFollowedUsers = newUsers.toMutableList(),
                hasMore = hasNextPage,
                lastCursor = newCursor
            )
            existingData
        } else {
            CurrentUserFollowsQueryResponse(
                followedUsers = newUsers.toMutableList(),
                newVideosCountPerId = videoCountPerId,
                hasMore = hasNextPage,
                lastCursor = newCursor
            )
        }
    }

    /**
     * A null edge, a missing stream, or a stream with a null or empty id all count as offline.
     */
    private fun shouldIncludeChannel(edge: CurrentUserFollowsQuery.Edge?) =
        edge?.node?.stream == null || edge.node?.stream?.id.isNullOrEmpty()

    /**
     * Returns null unless id, image, login and displayName are all non-empty. The id must also
     * parse as an Int, or toInt throws.
     */
    private fun CurrentUserFollowsQuery.Edge?.createFollowedUser(
        newVideosCountPerId: Map<String, Int>,
    ): FollowedUserModel? {
        val id = this?.node?.id
        val image = this?.node?.profileImageURL
        val login = this?.node?.login
        val displayName = this?.node?.displayName

        return if (!id.isNullOrEmpty() && !image.isNullOrEmpty()
            && !login.isNullOrEmpty() && !displayName.isNullOrEmpty()) {

            FollowedUserModel(
                id = id.toInt(),
                name = login,
                displayName = displayName,
                followers = this?.node?.followers?.totalCount ?: 0,
                profileImageUrl = image,
                newVideoCount = newVideosCountPerId[id] ?: 0,
                lastBroadcast = this?.node?.lastBroadcast?.startedAt?.let { coreDateUtil.getStandardizeDateString(it) },
                notificationsEnabled = this?.notificationSettings?.isEnabled ?: false,
            )
        } else {
            null
        }
    }

    /**
     * For each owner, the latest viewing-history date among that owner's videos is the cut-off.
     * For example, videos published on days 1, 3 and 5, with the latest view on day 3, count 2.
     */
    private fun createNewVideoCountMap(data: CurrentUserFollowsQuery.Data) =
        data.currentUser?.followedVideos?.edges
            ?.mapNotNull { it.transformToVideoEdgeModel() }
            ?.groupBy { it.ownerId }
            ?.mapValues {
                val viewHistoryDate = it.value
                    .mapNotNull { it.viewingHistory }
                    .maxOrNull()

                countVideosEarlierThanDate(it.value, viewHistoryDate)
            }.orEmpty()

    /**
     * Yields null for a missing or blank owner id or a missing publishedAt, so mapNotNull skips
     * that video.
     */
    private fun CurrentUserFollowsQuery.Edge1?.transformToVideoEdgeModel() =
        this?.node?.owner?.id?.let { ownerId ->
            if (ownerId.isBlank()) {
                null
            } else {
                this?.node?.publishedAt
                    ?.let { coreDateUtil.getStandardizeDateString(it) }
                    ?.let { standardizedDate ->
                        val viewHistory = this?.node?.self?.viewingHistory?.updatedAt
                            ?.let { coreDateUtil.getStandardizeDateString(it) }
                        CurrentUserFollowsQueryResponse.VideoEdgeModel(
                            ownerId,
                            standardizedDate,
                            viewHistory
                        )
                    }
            }
        }

    /**
     * With no viewing history, every video counts as new. Otherwise a video counts when it was
     * published on or after the view date. A video with a null publishedAt is never counted.
     */
    private fun countVideosEarlierThanDate(videoList: List<CurrentUserFollowsQueryResponse.VideoEdgeModel>, viewHistoryDate: Date?): Int =
        if (viewHistoryDate == null) {
            // no viewing history
            videoList.size
        } else {
            videoList.count { it.publishedAt?.let { publishedAt -> publishedAt >= viewHistoryDate } ?: false }
        }
}
