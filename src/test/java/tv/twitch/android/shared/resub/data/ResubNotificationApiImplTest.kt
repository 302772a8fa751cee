package tv.twitch.android.shared.resub.data

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.network.NetworkTransport
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.ChannelResubNotificationQuery

@RunWith(RobolectricTestRunner::class)
class ResubNotificationApiImplTest {
    private val sent = mutableListOf<Operation<*>>()

    /** A GraphQL server that answers every operation with [answer]. */
    private fun api(answer: String) = ResubNotificationApiImpl(GraphQlService(object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
                sent.add(request.operation)
                return flowOf(request.operation.parseJsonResponse(answer))
            }

            override fun dispose() {}
        }).build()
    }, idle(), idle(), Gson()), ResubNotificationParser())

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private fun answer(token: String) =
        """{"data":{"user":{"login":"streamer","self":{"resubNotification":{"id":"n1","months":14,"token":"$token","isGiftSubscription":true,"gifter":{"login":"friend"}}}}}}"""

    @Test
    fun theChannelsResubNoticeComesWithItsMonthsAndGifter() {
        val notice = api(answer("tok")).fetchResubNotification(42, false).blockingGet().get()

        assertEquals(ResubNotification("streamer", "tok", 14, true, "friend"), notice)
        assertEquals("42", (sent.single() as ChannelResubNotificationQuery).channelId)
    }

    @Test
    fun aNoticeWithoutTokenIsNoneUnlessTheDebugFakeIsAsked() {
        assertNull(api(answer("")).fetchResubNotification(42, false).blockingGet().get())
        assertEquals("faketoken", api(answer("")).fetchResubNotification(42, true).blockingGet().get()?.token)
    }
}
