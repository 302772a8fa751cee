/*
 * Deserializes one POLL_UPDATE pubsub message with Gson and converts its poll with
 * PollPubSubModelParser. It checks state, per-choice vote totals, start time and duration in
 * milliseconds, the channel-points cost, and that no viewer vote is present.
 */
package tv.twitch.android.shared.polls

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.twitch.android.shared.polls.model.PollPubSubModelParser
import tv.twitch.android.shared.polls.pub.PollState

class PollPubSubUpdateTest {
    /**
     * Registers every factory from PollsPubsubTypeAdapterFactory, so that fromJson on
     * PollPubSubEvent can yield the concrete subclass named by type.
     */
    private val gson = GsonBuilder().apply { PollsPubsubTypeAdapterFactory().factories.forEach { registerTypeAdapterFactory(it) } }.create()

    @Test
    fun aPollUpdateMessageReadsAsTheChannelsPollWithoutTheViewersVotes() {
        // started_at is 00:01:30 past the epoch, which is 90 s or 90_000 ms. The .123456 fraction
        // does not appear in the expected value. duration_seconds 60 becomes 60_000 ms.
        val json = """{"type":"POLL_UPDATE","data":{"poll":{"poll_id":"p1","title":"Next map?","status":"ACTIVE",
            "started_at":"1970-01-01T00:01:30.123456Z","duration_seconds":60,"votes":{"total":3},
            "choices":[{"choice_id":"c1","title":"A","votes":{"total":2}},{"choice_id":"c2","title":"B","votes":{"total":1}}],
            "top_community_points_contributor":null,"settings":{"channel_points_votes":{"is_enabled":true,"cost":50}}}}}"""
        // The cast throws if the type field maps to any other event subclass.
        val event = gson.fromJson(json, PollPubSubEvent::class.java) as PollPubSubEvent.PollUpdateEvent

        val poll = PollPubSubModelParser().parsePollPubSubResponse(event.container.pollPubSubResponse)

        assertEquals(PollState.Active, poll.state)
        assertEquals(listOf("c1" to 2, "c2" to 1), poll.choices.map { it.id to it.votes.total })
        assertEquals(90_000L to 60_000L, poll.startTimeMS to poll.durationMS)
        assertEquals(50, poll.settings.channelPointsVoteSettings.cost)
        // The message carries no data about the viewer's own vote, so pollVoter stays null.
        assertNull(poll.pollVoter)
    }
}
