/*
 * Runs ClipsApi.getGameTopClips against a GraphQL service that answers with a fixed JSON page,
 * parsed by CoreClipModelParser, and checks the clip models and cursor it returns. clip() builds
 * one Clip node with its assets array spliced in as raw text, so each test decides how many assets
 * a clip has. The first test shows that a clip without assets is dropped while the cursor still
 * comes from the last edge. The second shows that the flag passed to idle() decides whether assets
 * beyond the first are kept.
 */
package tv.twitch.android.api

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.clips.ClipsDateFilter
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.network.retrofit.ErrorResponseUtil

@RunWith(RobolectricTestRunner::class)
class ClipsApiTest {
    /**
     * assets must already be JSON array text, such as [] or a bracketed list of asset objects,
     * because it is inserted unquoted.
     */
    private fun clip(slug: String, assets: String) =
        """{"__typename":"Clip","url":"https://clips/$slug","slug":"$slug","title":"t","id":"$slug-id",""" +
            """"durationSeconds":30,"viewCount":7,"game":{"id":"g1","name":"Chess","displayName":"Chess"},"assets":$assets}"""

    @Test
    fun gameClipsDropClipsWithoutAssetsAndPageOnTheLastEdge() {
        val asset = """{"__typename":"ClipAsset","aspectRatio":1.77,"id":"a1","type":"SOURCE","createdAt":"2024-01-01",""" +
            """"tiny":"t.jpg","small":"s.jpg","medium":"m.jpg"}"""
        val server = graphQlServiceAnswering {
            """{"data":{"game":{"clips":{"edges":[{"cursor":"c1","node":${clip("kept", "[$asset]")}},""" +
                """{"cursor":"c2","node":${clip("dropped", "[]")}}]}}}}"""
        }
        val clipsApi = ClipsApi(
            TwitchAccountManager(RuntimeEnvironment.getApplication()),
            ErrorResponseUtil(),
            server,
            CoreClipModelParser(Gson(), idle(), CorePreviewThumbnailPropertiesParser())
        )

        // blockingGet waits on the test thread for the single response.
        val response = clipsApi.getGameTopClips(ClipsDateFilter.LastWeek, null, 20, "Chess", false).blockingGet()

        // Of the two edges only "kept" has an asset, so it alone becomes a model.
        assertEquals(listOf("kept"), response.models.map { it.slug })
        assertEquals("Chess", response.models.single().gameName)
        // The cursor is the last edge's, c2, even though that edge's clip was dropped.
        assertEquals("c2", response.cursor)
    }

    @Test
    fun gameClipsKeepTheExtraAssetsInTheClipAssetsOnGroup() {
        fun asset(id: String) = """{"__typename":"ClipAsset","aspectRatio":1.77,"id":"$id","type":"SOURCE",""" +
            """"createdAt":"2024-01-01","tiny":"t.jpg","small":"s.jpg","medium":"m.jpg"}"""
        val server = graphQlServiceAnswering {
            """{"data":{"game":{"clips":{"edges":[{"cursor":"c1","node":${clip("two", "[${asset("a1")},${asset("a2")}]")}}]}}}}"""
        }
        // Builds a new parser for each flag value, against the same server answer, so the two
        // calls below differ only in that flag.
        fun clipsApi(inOnGroup: Boolean) = ClipsApi(
            TwitchAccountManager(RuntimeEnvironment.getApplication()),
            ErrorResponseUtil(),
            server,
            CoreClipModelParser(Gson(), idle(inOnGroup), CorePreviewThumbnailPropertiesParser())
        )

        fun assets(inOnGroup: Boolean) = clipsApi(inOnGroup).getGameTopClips(ClipsDateFilter.LastWeek, null, 20, "Chess", false)
            .blockingGet().models.single().let { listOf(it.defaultAsset.id) to it.additionalAssets.map { asset -> asset.id } }

        // With true, the first asset, a1, is the default and a2 stays as an additional asset; with
        // false, a2 is left out.
        assertEquals(listOf("a1") to listOf("a2"), assets(inOnGroup = true))
        assertEquals(listOf("a1") to emptyList<String>(), assets(inOnGroup = false))
    }
}
