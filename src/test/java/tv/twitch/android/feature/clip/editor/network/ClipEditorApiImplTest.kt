package tv.twitch.android.feature.clip.editor.network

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
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.GraphQlService

@RunWith(RobolectricTestRunner::class)
class ClipEditorApiImplTest {
    private val sentVariables = mutableListOf<String>()

    /** Records each request's variables and answers [json]. */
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

    private fun api(json: String) = ClipEditorApiImpl(
        GraphQlService(serverAnswering(json), idle(), idle(), Gson()),
        ClipRawStatusResponseParser(),
        CoreClipModelParser(Gson(), idle(), CorePreviewThumbnailPropertiesParser())
    )

    @Test
    fun publishingATrimmedClipSendsItsTitleStartAndLengthAndReadsTheError() {
        val ok = api("""{"data":{"publishClip":{"error":null}}}""")
            .publishClip("slug1", "My clip", clipDuration = 30, startTimeOffset = 12).blockingGet()

        assertEquals(MutateClipResponse.SUCCESS, ok)
        assertEquals(
            """{"input":{"segments":[{"durationSeconds":30.0,"offsetSeconds":12.0}],"slug":"slug1","title":"My clip"}}""",
            sentVariables.single()
        )
    }
}
