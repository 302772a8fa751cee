package tv.twitch.android.shared.drops.network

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
import tv.twitch.android.shared.drops.pub.models.DropSession
import tv.twitch.android.util.CoreDateUtil

/** The viewer's current drops session, which the theatre's drops banner starts from. */
@RunWith(RobolectricTestRunner::class)
class DropsInventoryApiImplTest {
    private val sentVariables = mutableListOf<String>()

    private fun serverAnswering(json: String) = object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
                sentVariables += buildJsonString {
                    beginObject()
                    request.operation.serializeVariables(this, CustomScalarAdapters.Empty)
                    endObject()
                }
                return flowOf(request.operation.parseJsonResponse(json))
            }

            override fun dispose() {}
        }).build()
    }

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private fun api(json: String) =
        DropsInventoryApiImpl(GraphQlService(serverAnswering(json), idle(), idle(), Gson()), DropsInventoryApiParser(CoreDateUtil()))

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
