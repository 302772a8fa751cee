package tv.twitch.android.shared.chat.network

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.network.NetworkTransport
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.apollo.schema.CoreUserModelParser
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.subscriptions.network.GiftSubscriptionModelParser
import tv.twitch.android.shared.subscriptions.network.OfferParser
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.ChatUserQuery

@RunWith(RobolectricTestRunner::class)
class ChatUserCardApiTest {
    private val sent = mutableListOf<ChatUserQuery>()

    private val server = object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
                sent += request.operation as ChatUserQuery
                return flowOf(request.operation.parseJsonResponse(
                    """{"data":{"user":{"__typename":"User","id":"42","login":"viewer","displayName":"Viewer",
                    "primaryColorHex":null,"chatColor":"#FF0000","description":null,"profileImageURL":null,
                    "bannerImageURL":null,"roles":null,"createdAt":"2020-01-02T03:04:05Z","hasTurbo":false},
                    "channel":{"subscriptionProducts":[]}}}"""
                ))
            }

            override fun dispose() {}
        }).build()
    }

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @Test
    fun userCardLooksTheUserUpByLoginWithTheChannelsGiftProducts() {
        val api = ChatUserApiImpl(
            GraphQlService(server, idle(), idle(), Gson()),
            ChatUserParserImpl(CoreUserModelParser(), CoreDateUtil(), ColorUtil(), GiftSubscriptionModelParser(OfferParser(), CoreDateUtil())),
            ChatStatusModelParser()
        )

        val user = api.getChatUser("viewer", 7, true).blockingGet()

        assertEquals(42, user.userId)
        assertEquals("Viewer", user.displayName)
        assertEquals(0xFFFF0000.toInt(), user.chatColor)
        val query = sent.single()
        assertEquals(Optional.Present("viewer"), query.login)
        assertEquals(Optional.Present("7"), query.channelId)
        assertEquals(true, query.giftSubEnabled)
    }
}
