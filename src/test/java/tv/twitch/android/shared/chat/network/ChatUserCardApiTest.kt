/*
 * Drives ChatUserApiImpl against a canned GraphQL server that records each query it receives and
 * answers with one fixed user and an empty channel product list. The test checks both directions:
 * the user model parsed from the answer, and the variables that went out in the single query.
 */
package tv.twitch.android.shared.chat.network

import com.apollographql.apollo3.api.Optional
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.apollo.schema.CoreUserModelParser
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.shared.subscriptions.network.GiftSubscriptionModelParser
import tv.twitch.android.shared.subscriptions.network.OfferParser
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.ChatUserQuery

@RunWith(RobolectricTestRunner::class)
class ChatUserCardApiTest {
    /**
     * Filled by the server block; the test expects exactly one query in it.
     */
    private val sent = mutableListOf<ChatUserQuery>()

    private val server = graphQlServiceAnswering {
        // The cast throws if the API sends any other operation type, which fails the test.
        sent += it as ChatUserQuery
        """{"data":{"user":{"__typename":"User","id":"42","login":"viewer","displayName":"Viewer",
        "primaryColorHex":null,"chatColor":"#FF0000","description":null,"profileImageURL":null,
        "bannerImageURL":null,"roles":null,"createdAt":"2020-01-02T03:04:05Z","hasTurbo":false},
        "channel":{"subscriptionProducts":[]}}}"""
    }

    @Test
    fun userCardLooksTheUserUpByLoginWithTheChannelsGiftProducts() {
        val api = ChatUserApiImpl(
            server,
            ChatUserParserImpl(CoreUserModelParser(), CoreDateUtil(), ColorUtil(), GiftSubscriptionModelParser(OfferParser(), CoreDateUtil())),
            ChatStatusModelParser()
        )

        // The numeric channel id 7 goes out as the string "7", as the query assertions below
        // expect.
        val user = api.getChatUser("viewer", 7, true).blockingGet()

        // The id arrives as the JSON string "42" and is expected as an Int on the model.
        assertEquals(42, user.userId)
        assertEquals("Viewer", user.displayName)
        // "#FF0000" is expected as an ARGB int with full alpha; toInt() turns the Long literal
        // 0xFFFF0000 into the signed value -65536.
        assertEquals(0xFFFF0000.toInt(), user.chatColor)
        val query = sent.single()
        assertEquals(Optional.Present("viewer"), query.login)
        assertEquals(Optional.Present("7"), query.channelId)
        assertEquals(true, query.giftSubEnabled)
    }
}
