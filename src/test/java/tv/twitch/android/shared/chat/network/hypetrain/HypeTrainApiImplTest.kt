/*
 * Feeds HypeTrainApiImpl canned GraphQL JSON for a channel's hype train and checks which response
 * variant comes back: Approaching when execution is null, Ongoing when approaching is null. Both
 * tests build the API from the same server helper and parser, differing only in passing idle(true)
 * where the first passes idle(). Each call is reduced with blockingGet, so a parse error surfaces
 * as an exception in the test.
 */
package tv.twitch.android.shared.chat.network.hypetrain

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.chat.pub.model.HypeTrainResponse
import tv.twitch.android.shared.chat.pub.model.HypeTrainReward
import tv.twitch.android.util.CoreDateUtil

/**
 * A channel's approaching hype train as the chat fetches it before the train starts.
 */
@RunWith(RobolectricTestRunner::class)
class HypeTrainApiImplTest {
    @Test
    fun anApproachingTrainIsReadWithItsRewardsAndParticipants() {
        // eventsRemaining holds one entry with events 2 and 30 seconds, so the map's key set is
        // expected to be just {2}; only the keys are checked.
        val json = """{"data":{"user":{"channel":{"id":"42","hypeTrain":{"execution":null,"approaching":{"__typename":"HypeTrainApproaching",""" +
            """"id":"ap1","goal":3,"creatorColor":"9147FF","participants":["7"],"eventsRemaining":[{"events":2,"secondsRemaining":30}],""" +
            """"levelOneRewards":[{"__typename":"HypeTrainEmoteReward","id":"r1","type":"EMOTE","emote":{"id":"e1","token":"HypeA"}}],""" +
            """"isGoldenKappaTrain":false}}}}}}"""

        val response = HypeTrainApiImpl(graphQlServiceAnswering { json }, HypeTrainGqlParser(CoreDateUtil(), idle()), idle())
            .getHypeTrain("42", true).blockingGet()

        // The cast fails the test with a ClassCastException if any other variant is returned.
        val approaching = (response as HypeTrainResponse.Approaching).approaching
        assertEquals("ap1", approaching.approachingId)
        // The payload has no completion field, so the expected false comes from the parser, not
        // the JSON.
        assertEquals(false, approaching.hasCompleted)
        assertEquals(listOf("7"), approaching.participantsUserIds)
        // The reward keeps its id r1 and the emote token HypeA; the emote's own id e1 is not part
        // of the expected value.
        assertEquals(listOf(HypeTrainReward.HypeTrainEmoteReward("r1", "HypeA")), approaching.levelOneRewards)
        assertEquals(setOf(2), approaching.eventToExpirationTime.keys)
    }

    /** With the V2 query rolled out (every experiment on), a running train has no end time yet. */
    @Test
    fun aRunningV2TrainWithNoEndTimeIsRead() {
        // endedAt and endReason are null, and expiresAt carries a +0000 offset where the other
        // times use Z.
        val json = """{"data":{"user":{"channel":{"id":"42","hypeTrain":{"approaching":null,"execution":{"__typename":"HypeTrainExecution",""" +
            """"id":"t1","isActive":true,"startedAt":"2026-12-15T11:00:00Z","expiresAt":"2026-12-15T11:05:00+0000","updatedAt":"2026-12-15T11:01:00Z",""" +
            """"endedAt":null,"endReason":null,"conductors":[],"allTimeHigh":null,"isGoldenKappaTrain":false,"progress":{"__typename":"HypeTrainProgress",""" +
            """"level":{"__typename":"HypeTrainLevel","id":"l1","value":1,"goal":100,"rewards":[]},"goal":100,"progression":40,"total":40,""" +
            """"remainingSeconds":240,"allTimeHighState":"NONE"},"config":{"__typename":"HypeTrainConfig","id":"c1","difficulty":"EASY","isEnabled":true,""" +
            """"difficultySettings":[],"conductorRewards":[],"participationConversionRates":[],"calloutEmote":null,"willUseCreatorColor":false,"primaryHexColor":null}}}}}}}"""

        val response = HypeTrainApiImpl(graphQlServiceAnswering { json }, HypeTrainGqlParser(CoreDateUtil(), idle(true)), idle(true))
            .getHypeTrain("42", true).blockingGet()

        val execution = (response as HypeTrainResponse.Ongoing).execution
        assertEquals("t1", execution.id)
        // progression and total are both 40 here, so this assertion alone cannot tell which of the
        // two fields the model reads.
        assertEquals(40, execution.progress.progress)
    }
}
