package tv.twitch.android.shared.clip.manager.network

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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.clip.manager.pub.DeletedClipModel
import tv.twitch.gql.DeleteClipsMutation

@RunWith(RobolectricTestRunner::class)
class ClipManagerApiImplTest {
    private val sent = mutableListOf<Operation<*>>()

    /** A GraphQL server that answers every operation with [answer]. */
    private fun api(answer: String) = ClipManagerApiImpl(GraphQlService(object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
                sent.add(request.operation)
                return flowOf(request.operation.parseJsonResponse(answer))
            }

            override fun dispose() {}
        }).build()
    }, idle(), idle(), Gson()), DeleteClipsResponseParser())

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @Test
    fun deletingAClipSendsItsSlugAndReturnsTheDeletedClip() {
        val deleted = api("""{"data":{"deleteClips":{"clips":[{"id":"c1","slug":"FunnySlug"}]}}}""").deleteClip("FunnySlug").blockingGet().get()

        assertEquals(DeletedClipModel("c1", "FunnySlug"), deleted)
        assertEquals(Optional.present(listOf("FunnySlug")), (sent.single() as DeleteClipsMutation).input.slugs)
    }

    @Test
    fun aDeleteThatReturnsNoClipIsEmptyAndAnEmptyListAsksNothing() {
        assertNull(api("""{"data":{"deleteClips":{"clips":[]}}}""").deleteClip("gone").blockingGet().get())
        assertEquals(emptyList<DeletedClipModel>(), api("{}").deleteClips(emptyList()).blockingGet())
        assertEquals(1, sent.size)
    }
}
