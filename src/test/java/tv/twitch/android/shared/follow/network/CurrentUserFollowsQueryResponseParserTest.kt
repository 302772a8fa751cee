/*
 * Checks how the follows query response parser turns one fixed response into followed users, a
 * cursor and a has-more flag, with the live-channel flag off and then on. Two helpers build follow
 * edges and followed-video edges. The shared data holds one offline channel "1", one live channel
 * "2", a page that reports more results, and three videos of channel 1, of which only the earliest
 * has been watched.
 */
package tv.twitch.android.shared.follow.network

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CurrentUserFollowsQuery as Q

/**
 * The followed channels page: live channels are left out unless asked for, and a channel's new
 * videos are those published since the user last watched one of its videos.
 */
class CurrentUserFollowsQueryResponseParserTest {
    /**
     * The cursor is "c" plus the id, so channel 2's edge carries "c2". A Stream is attached only
     * when live is true; offline channels get a null stream.
     */
    private fun edge(id: String, live: Boolean) = Q.Edge(
        cursor = "c$id",
        node = Q.Node(id, "login$id", "Name$id", "img", Q.Followers(3), null, if (live) Q.Stream("s$id") else null),
        notificationSettings = Q.NotificationSettings(true)
    )

    /**
     * A ViewingHistory is wrapped in only when watched is non-null, so a null watched time means
     * the video has no view.
     */
    private fun video(owner: String, published: String, watched: String?) =
        Q.Edge1(Q.Node1(Q.Owner(owner), published, Q.Self(watched?.let { Q.ViewingHistory(it) })))

    private val data = Q.Data(
        Q.CurrentUser(
            Q.Follows(Q.PageInfo(true), listOf(edge("1", live = false), edge("2", live = true))),
            Q.FollowedVideos(
                listOf(
                    video("1", "2024-01-01T09:00:00Z", "2024-01-01T10:00:00Z"),
                    video("1", "2024-01-01T11:00:00Z", null),
                    video("1", "2024-01-01T12:00:00Z", null)
                )
            )
        )
    )

    @Test
    fun offlineChannelsOnlyWithNewVideosCountedSinceTheLastView() {
        // The last argument false asks for live channels to be dropped, which leaves channel 1 as
        // the single user.
        val response = CurrentUserFollowsQueryResponseParser(CoreDateUtil()).parseCurrentUserFollowsQueryResponse(data, null, false)

        val user = response.followedUsers.single()
        assertEquals(1, user.id)
        // Worked count: the only view is at 10:00, on the 09:00 video. The 11:00 and 12:00 videos
        // come after it and count; the 09:00 video comes before it and does not, giving 2.
        assertEquals(2, user.newVideoCount)
        // The cursor comes from the last edge, channel 2's "c2", even though that live channel is
        // filtered out of followedUsers.
        assertEquals("c2", response.lastCursor)
        assertEquals(true, response.hasMore)
    }

    @Test
    fun liveChannelsStayWhenAskedFor() {
        val response = CurrentUserFollowsQueryResponseParser(CoreDateUtil()).parseCurrentUserFollowsQueryResponse(data, null, true)

        assertEquals(listOf(1, 2), response.followedUsers.map { it.id })
    }
}
