/*
 * Checks that ResubNotificationApiImpl turns the channel resub query's answer into a
 * ResubNotification and sends the channel id as a string. It also checks that a notice without a
 * token comes back as none unless the debug flag is passed, in which case a token of "faketoken"
 * is returned.
 */
package tv.twitch.android.shared.resub.data

import com.apollographql.apollo3.api.Operation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.gql.ChannelResubNotificationQuery

@RunWith(RobolectricTestRunner::class)
class ResubNotificationApiImplTest {
    /**
     * Each operation the service received, so a test can read the query's variables.
     */
    private val sent = mutableListOf<Operation<*>>()

    /** A GraphQL server that answers every operation with [answer]. */
    private fun api(answer: String) = ResubNotificationApiImpl(graphQlServiceAnswering {
        // The answer ignores which operation was asked, so every call returns the same JSON.
        sent.add(it)
        answer
    }, ResubNotificationParser())

    /**
     * Only the token varies between answers. The user login, months, gift flag and gifter login
     * are fixed, and the expected ResubNotification below is built from them.
     */
    private fun answer(token: String) =
        """{"data":{"user":{"login":"streamer","self":{"resubNotification":{"id":"n1","months":14,"token":"$token","isGiftSubscription":true,"gifter":{"login":"friend"}}}}}}"""

    @Test
    fun theChannelsResubNoticeComesWithItsMonthsAndGifter() {
        val notice = api(answer("tok")).fetchResubNotification(42, false).blockingGet().get()

        assertEquals(ResubNotification("streamer", "tok", 14, true, "friend"), notice)
        // The Int channel id 42 reaches the query as the string "42", and only one operation is
        // sent.
        assertEquals("42", (sent.single() as ChannelResubNotificationQuery).channelId)
    }

    @Test
    fun aNoticeWithoutTokenIsNoneUnlessTheDebugFakeIsAsked() {
        // With the debug flag false, a notice whose token is empty yields a null value.
        assertNull(api(answer("")).fetchResubNotification(42, false).blockingGet().get())
        // With the debug flag true, the same answer yields a notice whose token is "faketoken".
        assertEquals("faketoken", api(answer("")).fetchResubNotification(42, true).blockingGet().get()?.token)
    }
}
