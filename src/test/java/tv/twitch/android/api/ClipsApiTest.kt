package tv.twitch.android.api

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
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.clips.ClipsDateFilter
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.network.retrofit.ErrorResponseUtil

@RunWith(RobolectricTestRunner::class)
class ClipsApiTest {
    /** A GraphQL server that answers every request with [json]. */
    private fun serverAnswering(json: String) = object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> =
                flowOf(request.operation.parseJsonResponse(json))

            override fun dispose() {}
        }).build()
    }

    /** Answers false to every yes/no question (no experiment is on) and nothing else. */
    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private fun clip(slug: String, assets: String) =
        """{"__typename":"Clip","url":"https://clips/$slug","slug":"$slug","title":"t","id":"$slug-id",""" +
            """"durationSeconds":30,"viewCount":7,"game":{"id":"g1","name":"Chess","displayName":"Chess"},"assets":$assets}"""

    @Test
    fun gameClipsDropClipsWithoutAssetsAndPageOnTheLastEdge() {
        val asset = """{"__typename":"ClipAsset","aspectRatio":1.77,"id":"a1","type":"SOURCE","createdAt":"2024-01-01",""" +
            """"tiny":"t.jpg","small":"s.jpg","medium":"m.jpg"}"""
        val server = serverAnswering(
            """{"data":{"game":{"clips":{"edges":[{"cursor":"c1","node":${clip("kept", "[$asset]")}},""" +
                """{"cursor":"c2","node":${clip("dropped", "[]")}}]}}}}"""
        )
        val clipsApi = ClipsApi(
            TwitchAccountManager(RuntimeEnvironment.getApplication()),
            ErrorResponseUtil(),
            GraphQlService(server, idle(), idle(), Gson()),
            CoreClipModelParser(Gson(), idle(), CorePreviewThumbnailPropertiesParser())
        )

        val response = clipsApi.getGameTopClips(ClipsDateFilter.LastWeek, null, 20, "Chess", false).blockingGet()

        assertEquals(listOf("kept"), response.models.map { it.slug })
        assertEquals("Chess", response.models.single().gameName)
        assertEquals("c2", response.cursor)
    }
}
