package tv.twitch.android.shared.raids

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.buildJsonString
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

/**
 * A creator starts a raid on another channel and cancels it; the server's answers become the
 * statuses the raid screens show.
 */
@RunWith(RobolectricTestRunner::class)
class RaidsApiTest {
    private val sent = mutableListOf<String>()

    private fun api(vararg answers: String) = RaidsApi(GraphQlService(object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
                sent += request.operation.name() + buildJsonString {
                    beginObject()
                    request.operation.serializeVariables(this, CustomScalarAdapters.Empty)
                    endObject()
                }
                return flowOf(request.operation.parseJsonResponse(answers[sent.size - 1]))
            }

            override fun dispose() {}
        }).build()
    }, idle(), idle(), Gson()))

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @Test
    fun aRaidIsStartedWithItsNoticesAndCancelledUntilNoneIsActive() {
        val raids = api(
            """{"data":{"createRaid":{"error":null,"notices":{"isMature":true,"hasRestrictedChat":false}}}}""",
            """{"data":{"cancelRaid":{"error":null}}}""",
            """{"data":{"cancelRaid":{"error":{"code":"NO_ACTIVE_RAID"}}}}"""
        )

        assertEquals(CreateRaidStatus.Success(true, false), raids.createRaid(12, 34).blockingGet())
        assertEquals(CancelRaidStatus.SUCCESS, raids.cancelRaid(12).blockingGet())
        assertEquals(CancelRaidStatus.NO_ACTIVE_RAID, raids.cancelRaid("12").blockingGet())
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
