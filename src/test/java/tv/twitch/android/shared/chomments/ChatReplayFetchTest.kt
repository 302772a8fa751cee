/*
 * Drives ChommentsFetcher with a fake GraphQL server that serves a video's comments in cursor
 * pages and records each VideoCommentsQuery. The tests ask for comments second by second, as
 * playback would, then check what each second hands out and which requests went out. They also
 * check what getCachedContent rebuilds after a rewind or a delete, and the offset asked after a
 * page lands past onInactive. fetcher() prepares each fetcher for video v1 of channel 7.
 */
package tv.twitch.android.shared.chomments

import com.apollographql.apollo3.api.Optional
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.chomments.pub.ChommentsFetcher
import tv.twitch.android.shared.viewer.network.ChommentsApiImpl
import tv.twitch.gql.DeleteVideoCommentMutation
import tv.twitch.gql.VideoCommentsQuery

@RunWith(RobolectricTestRunner::class)
class ChatReplayFetchTest {
    private val sent = mutableListOf<VideoCommentsQuery>()

    /**
     * Builds one edge: the cursor is "c-" plus the id, and contentOffsetSeconds is the second at
     * which playback reaches the comment.
     */
    private fun comment(id: String, second: Int, text: String) =
        """{"cursor":"c-$id","node":{"__typename":"VideoComment","commenter":{"id":"9","displayName":"Viewer","login":"viewer"},
        "contentOffsetSeconds":$second,"createdAt":"2024-01-01T00:00:00Z","id":"$id","message":{"fragments":[{"emote":null,"text":"$text"}],
        "userBadges":[],"userColor":null},"video":{"id":"v1","owner":{"id":"7"}}}}"""

    /** The video's first page (from 5 s) ends with a cursor; the page after it holds one more comment, the next none. */
    private val server = graphQlServiceAnswering {
        // Deletes are answered with c1 and are not recorded, so sent counts only comment queries.
        if (it is DeleteVideoCommentMutation) {
            """{"data":{"deleteVideoComment":{"comment":{"id":"c1"}}}}"""
        } else {
            val query = it as VideoCommentsQuery
            sent += query
            // The page follows the after cursor: after c-c3 the last page is empty, any other
            // cursor gives c3, and no cursor gives c1 and c2.
            val edges = if (query.after == Optional.Present("c-c3")) {
                ""
            } else if (query.after is Optional.Present) {
                comment("c3", 14, "third")
            } else {
                comment("c1", 5, "first") + "," + comment("c2", 12, "second")
            }
            """{"data":{"video":{"comments":{"edges":[$edges]}}}}"""
        }
    }

    private fun fetcher() = ChommentsFetcher(ChommentsApiImpl(server), idle(), idle()).apply {
        prepareForVod(
            VodModel("v1", "Replay", null, 90, 3, null, null, null, null, null, null, null, null, null,
                null, null, null, false, null, null, null, null),
            ChannelModel(id = 7)
        )
    }

    @Test
    fun eachCommentIsHandedOutWhenTheVideoReachesItPageAfterPage() {
        val fetcher = fetcher()

        // Asks for seconds 5 through 14, so index i holds second i + 5.
        val shown = (5..14).map { second ->
            fetcher.fetchChommentsForTimestamp("v1", second).blockingGet().orEmpty().map { it.message.body }
        }

        assertEquals(listOf("first"), shown[0])
        // The second comment sits at 12 s; the test accepts it at 12 or 13, and the flatten check
        // below makes sure it is handed out once.
        assertEquals(listOf("second"), shown[12 - 5] + shown[13 - 5])
        assertEquals(listOf("third"), shown[14 - 5])
        assertEquals(listOf("first", "second", "third"), shown.flatten())
        // The first request starts at the asked offset 5; the second follows c-c2, the cursor of
        // page one's last edge.
        assertEquals(Optional.Present(5), sent.first().contentOffsetSeconds)
        assertEquals(Optional.Present("c-c2"), sent[1].after)
        // A rewind rebuilds the list from the pages kept, without a new request.
        assertEquals(listOf("first", "second"), fetcher.getCachedContent(12)!!.map { it.message.body })
        // Three queries: page one, the page after c-c2, and the empty page after c-c3; the rewind
        // added none.
        assertEquals(3, sent.size)
    }

    @Test
    fun aDeletedCommentLeavesTheRebuiltList() {
        val fetcher = fetcher()
        (5..12).forEach { fetcher.fetchChommentsForTimestamp("v1", it).blockingGet() }
        // Seconds 5 to 12 have handed out c1 and c2, so the first cached item is c1.
        val first = fetcher.getCachedContent(12)!!.first()

        fetcher.deleteChomment(first).blockingAwait()

        assertEquals(listOf("second"), fetcher.getCachedContent(12)!!.map { it.message.body })
    }

    @Test
    fun aPageThatArrivesAfterTheScreenLeftLeavesEarlierPositionsToFetch() {
        val fetcher = fetcher()
        // The page for second 12 is only waited for after onInactive has run.
        val page = fetcher.fetchChommentsForTimestamp("v1", 12)
        fetcher.onInactive()
        page.blockingGet()

        // 3 s is before anything handed out so far; the test expects a fresh query at offset 3.
        fetcher.fetchChommentsForTimestamp("v1", 3).blockingGet()

        assertEquals(Optional.Present(3), sent.last().contentOffsetSeconds)
    }
}
