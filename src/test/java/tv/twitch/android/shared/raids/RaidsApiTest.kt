/*
 * Drives RaidsApi against a GraphQL service that records each operation's name and variables JSON
 * and answers with canned JSON in call order.
 */
package tv.twitch.android.shared.raids

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.variablesJson

/**
 * A creator starts a raid on another channel and cancels it; the server's answers become the
 * statuses the raid screens show.
 */
@RunWith(RobolectricTestRunner::class)
class RaidsApiTest {
    /**
     * The recorded operations, each as the operation name followed by its variables JSON.
     */
    private val sent = mutableListOf<String>()

    /**
     * The n-th call gets answers[n - 1], because sent has already grown by one when the answer is
     * picked. A call beyond the answers given throws an index error.
     */
    private fun api(vararg answers: String) = RaidsApi(graphQlServiceAnswering {
        sent += it.name() + it.variablesJson()
        answers[sent.size - 1]
    })

    @Test
    fun aRaidIsStartedWithItsNoticesAndCancelledUntilNoneIsActive() {
        val raids = api(
            """{"data":{"createRaid":{"error":null,"notices":{"isMature":true,"hasRestrictedChat":false}}}}""",
            """{"data":{"cancelRaid":{"error":null}}}""",
            """{"data":{"cancelRaid":{"error":{"code":"NO_ACTIVE_RAID"}}}}"""
        )

        // Success carries the notices' isMature and hasRestrictedChat flags in that order.
        assertEquals(CreateRaidStatus.Success(true, false), raids.createRaid(12, 34).blockingGet())
        assertEquals(CancelRaidStatus.SUCCESS, raids.cancelRaid(12).blockingGet())
        // The String id "12" is sent exactly as the Int 12 is, as the third recorded entry shows.
        // The NO_ACTIVE_RAID error code maps to its own status rather than to SUCCESS.
        assertEquals(CancelRaidStatus.NO_ACTIVE_RAID, raids.cancelRaid("12").blockingGet())
        // Ids go out as strings, and createRaid nests them under input as sourceID and targetID.
        assertEquals(
            listOf(
                """CreateRaidMutation{"input":{"sourceID":"12","targetID":"34"}}""",
                """CancelRaidMutation{"channelId":"12"}""",
                """CancelRaidMutation{"channelId":"12"}"""
            ),
            sent
        )
    }
}
