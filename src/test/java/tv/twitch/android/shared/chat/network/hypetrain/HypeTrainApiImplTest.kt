package tv.twitch.android.shared.chat.network.hypetrain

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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.model.HypeTrainResponse
import tv.twitch.android.shared.chat.pub.model.HypeTrainReward
import tv.twitch.android.util.CoreDateUtil

/**
 * A channel's approaching hype train as the chat fetches it before the train starts.
 */
@RunWith(RobolectricTestRunner::class)
class HypeTrainApiImplTest {
    private fun server(json: String) = object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> =
                flowOf(request.operation.parseJsonResponse(json))

            override fun dispose() {}
        }).build()
    }

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @Test
    fun anApproachingTrainIsReadWithItsRewardsAndParticipants() {
        val json = """{"data":{"user":{"channel":{"id":"42","hypeTrain":{"execution":null,"approaching":{"__typename":"HypeTrainApproaching",""" +
            """"id":"ap1","goal":3,"creatorColor":"9147FF","participants":["7"],"eventsRemaining":[{"events":2,"secondsRemaining":30}],""" +
            """"levelOneRewards":[{"__typename":"HypeTrainEmoteReward","id":"r1","type":"EMOTE","emote":{"id":"e1","token":"HypeA"}}],""" +
            """"isGoldenKappaTrain":false}}}}}}"""

        val response = HypeTrainApiImpl(GraphQlService(server(json), idle(), idle(), Gson()), HypeTrainGqlParser(CoreDateUtil(), idle()), idle())
            .getHypeTrain("42", true).blockingGet()

        val approaching = (response as HypeTrainResponse.Approaching).approaching
        assertEquals("ap1", approaching.approachingId)
        assertEquals(false, approaching.hasCompleted)
        assertEquals(listOf("7"), approaching.participantsUserIds)
        assertEquals(listOf(HypeTrainReward.HypeTrainEmoteReward("r1", "HypeA")), approaching.levelOneRewards)
        assertEquals(setOf(2), approaching.eventToExpirationTime.keys)
    }
}
