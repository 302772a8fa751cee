package tv.twitch.android.feature.clip.editor.network

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.network.graphql.variablesJson

@RunWith(RobolectricTestRunner::class)
class ClipEditorApiImplTest {
    private val sentVariables = mutableListOf<String>()

    /** Records each request's variables and answers [json]. */
    private fun api(json: String) = ClipEditorApiImpl(
        graphQlServiceAnswering {
            // Requests are recorded in order. `single()` later fails if publishing sent anything
            // other than one request.
            sentVariables += it.variablesJson()
            json
        },
        ClipRawStatusResponseParser(),
        CoreClipModelParser(Gson(), idle(), CorePreviewThumbnailPropertiesParser())
    )

    @Test
    fun publishingATrimmedClipSendsItsTitleStartAndLengthAndReadsTheError() {
        // A reply whose `error` is null is read as `MutateClipResponse.SUCCESS`.
        val ok = api("""{"data":{"publishClip":{"error":null}}}""")
            .publishClip("slug1", "My clip", clipDuration = 30, startTimeOffset = 12).blockingGet()

        assertEquals(MutateClipResponse.SUCCESS, ok)
        // The whole numbers are sent as seconds in doubles (30 becomes 30.0, 12 becomes 12.0)
        // inside one segment. The keys appear in the order this exact string expects.
        assertEquals(
            """{"input":{"segments":[{"durationSeconds":30.0,"offsetSeconds":12.0}],"slug":"slug1","title":"My clip"}}""",
            sentVariables.single()
        )
    }
}
