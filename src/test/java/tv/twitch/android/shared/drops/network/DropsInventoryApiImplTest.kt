/*
 * Checks that the drops inventory API sends the user id as its only query variable and turns the
 * current-session reply into a DropSession. It does this through a fake GraphQL service that
 * records each request's variables and answers with fixed JSON.
 */
package tv.twitch.android.shared.drops.network

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.variablesJson
import tv.twitch.android.shared.drops.pub.models.DropSession
import tv.twitch.android.util.CoreDateUtil

/** The viewer's current drops session, which the theatre's drops banner starts from. */
@RunWith(RobolectricTestRunner::class)
class DropsInventoryApiImplTest {
    /**
     * The same list is shared by every API that api() builds, and it is read right after the first
     * call, so single() also proves that call sent exactly one request.
     */
    private val sentVariables = mutableListOf<String>()

    /**
     * Each call builds a fresh API whose service answers every request with the given json, after
     * appending that request's variables to sentVariables.
     */
    private fun api(json: String) = DropsInventoryApiImpl(graphQlServiceAnswering {
        sentVariables += it.variablesJson()
        json
    }, DropsInventoryApiParser(CoreDateUtil()))

    @Test
    fun aSessionOnAChannelIsActiveAndNoneIsInactive() {
        val active = api("""{"data":{"user":{"dropCurrentSession":{"channel":{"id":"7"},"game":{"id":"9","name":"Chess"}}}}}""")
            .getCurrentDropSession("5").blockingGet()
        assertEquals(DropSession.Active(channelId = "7", gameId = "9", gameName = "Chess"), active)
        assertEquals("""{"userID":"5"}""", sentVariables.single())

        val none = api("""{"data":{"user":{"dropCurrentSession":null}}}""").getCurrentDropSession("5").blockingGet()
        assertEquals(DropSession.Inactive, none)
    }
}
