/*
 * Checks that the discovery tab response parser turns hand-built generated query data into
 * sections with titles, items and per-item tracking. The parser is wired from real core model
 * parsers. The game, clip and shelf helpers build nodes in the generated types' positional form.
 * Each shelf becomes an edge with cursor "cursor-<id>", a tracking row name that also forms the
 * fallback title, and items tagged as promotions. One test covers which shelves and items survive
 * and what their tracking carries. The other checks that a clip's playback token and signature
 * come through unchanged.
 */
package tv.twitch.android.shared.viewer.network

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.core.apollo.schema.GuestStarDetailsModelParser
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.DiscoveryShelfTitleToken
import tv.twitch.android.models.DynamicContentSectionType
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.SourceType
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.DiscoveryTabQuery
import tv.twitch.gql.fragment.ClipAssetFragment
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.ShelfTitleFragment
import tv.twitch.gql.type.ClipAssetType
import tv.twitch.gql.type.ClipCreationState
import tv.twitch.gql.type.SourceType as SourceTypeGql

class DynamicContentQueryResponseParserTest {
    private val tags = CoreTagModelParser()
    private val thumbnails = CorePreviewThumbnailPropertiesParser()
    private val games = CoreGameModelParser(tags, CoreDateUtil())
    private val experiments = idle<ExperimentHelper>()
    /**
     * The shelf title parser receives the same game parser instance that parses game items.
     */
    private val parser = DynamicContentQueryResponseParser(
        CoreStreamModelParser(CoreChannelModelParser(), tags, thumbnails),
        CoreVodModelParser(CoreChannelModelParser(), tags, thumbnails),
        CoreClipModelParser(Gson(), experiments, thumbnails),
        games,
        GuestStarDetailsModelParser(),
        ShelfTitleParser(games)
    )

    /**
     * Fills only the game branch of the item node and leaves the other type branches null. The
     * name is given for both of the fragment's name slots.
     */
    private fun game(id: String, name: String) = DiscoveryTabQuery.Node1(
        "Game", null, null, null,
        DiscoveryTabQuery.OnGame("Game", GameModelFragment(id, name, null, 10, null, name, null, null, null, null))
    )

    /**
     * Fills only the clip branch. The token value is passed through as given, the signature is
     * "sig-<slug>", and the clip has a single SOURCE asset.
     */
    private fun clip(slug: String, tokenValue: String) = DiscoveryTabQuery.Node1(
        "Clip", null, null,
        DiscoveryTabQuery.OnClip(
            "Clip",
            ClipModelFragment(
                "https://clips.example/$slug", slug, "Clip $slug", "clip-$slug", 30, 5, null, null, null, null,
                ClipModelFragment.PlaybackAccessToken(tokenValue, "sig-$slug"), null, false,
                listOf(
                    ClipModelFragment.Asset(
                        "ClipAsset",
                        ClipAssetFragment(
                            1.78, "asset-$slug", ClipAssetType.SOURCE, "2024-01-01T00:00:00Z", ClipCreationState.CREATED,
                            "tiny.jpg", "small.jpg", "medium.jpg", null, null
                        )
                    )
                ),
                null
            )
        ),
        null
    )

    /**
     * Each pair is an item's tracking id and its node. A null node models an item the parser
     * cannot read. Every item goes in as a PROMOTION source under the "campaign" name.
     */
    private fun shelf(id: String, rowName: String, vararg items: Pair<String, DiscoveryTabQuery.Node1?>) = DiscoveryTabQuery.Edge(
        cursor = "cursor-$id",
        node = DiscoveryTabQuery.Node(
            id = id,
            displayType = "SHELF",
            trackingInfo = DiscoveryTabQuery.TrackingInfo(null, null, "popular", rowName),
            title = DiscoveryTabQuery.Title("ShelfTitle", ShelfTitleFragment(null, rowName, "Title of $rowName", emptyList())),
            content = DiscoveryTabQuery.Content(items.map { (trackingId, node) ->
                DiscoveryTabQuery.Edge1("campaign", SourceTypeGql.PROMOTION, trackingId, node)
            })
        )
    )

    @Test
    fun eachShelfWithItemsIsASectionWithItsTitleAndTracking() {
        // The second argument is the request id, which the test expects to be copied into each
        // item's tracking.
        val response = parser.parseDynamicContentQueryResponse(
            DiscoveryTabQuery.Data(
                featuredStreams = emptyList(),
                shelves = DiscoveryTabQuery.Shelves(
                    DiscoveryTabQuery.PageInfo(hasNextPage = true),
                    listOf(
                        // A shelf whose items can't be read is left out; row positions are those of the response.
                        shelf("empty", "EmptyRow", "t0" to null),
                        shelf("games", "TopGames", "t1" to DiscoveryTabQuery.Node1("Unknown", null, null, null, null), "t2" to game("7", "Chess"), "t3" to game("8", "Go"))
                    )
                )
            ),
            "request-1"
        )

        // Only "games" is left. The empty shelf's sole item is null, and in the games shelf the
        // "Unknown" typename item is dropped, leaving two of its three items.
        assertEquals(listOf("games"), response.sections.map { it.id })
        // The response cursor matches the games edge, which is the last edge in the list.
        assertEquals("cursor-games", response.cursor)
        assertEquals(true, response.hasNextPage)
        val section = response.sections.single()
        // A shelf is expected to become a RecommendationSection that carries the shelf's tracking
        // info and title tokens.
        val type = section.sectionType as DynamicContentSectionType.RecommendationSection
        assertEquals("TopGames", type.trackingInfo.rowName)
        // No title token: the fallback title stands as plain text.
        assertEquals("Title of TopGames", (type.titleTokens.single() as DiscoveryShelfTitleToken.TextToken).text)
        assertEquals(listOf("Chess", "Go"), section.items.map { (it.item as GameModel).name })
        val tracking = section.items.last().trackingInfo
        assertEquals("t3", tracking.itemTrackingId)
        // Item position 1: Go is the third raw item (t3) but the second item kept, so positions
        // count kept items from 0.
        assertEquals(1, tracking.itemPosition)
        // Row position 1 is the games shelf's index in the response, even though the empty shelf
        // before it was dropped and this is the only section.
        assertEquals(1, tracking.rowPosition)
        // For a game item, gameId comes from the game node's id.
        assertEquals("8", tracking.gameId)
        assertEquals(ContentType.GAME, tracking.contentType)
        assertEquals("request-1", tracking.requestId)
        // The GraphQL PROMOTION source type on the item edge maps to the model's
        // SourceType.Promotion.
        assertEquals(SourceType.Promotion, tracking.sourceType)
    }

    @Test
    fun clipWhosePlaybackTokenHasNoAuthorizationStillShowsInItsShelf() {
        // A clip with no restriction: its token names the clip but carries no "authorization" part.
        val response = parser.parseDynamicContentQueryResponse(
            DiscoveryTabQuery.Data(
                featuredStreams = emptyList(),
                shelves = DiscoveryTabQuery.Shelves(
                    DiscoveryTabQuery.PageInfo(hasNextPage = false),
                    listOf(shelf("clips", "TopClips", "t1" to clip("open", "{\"clip_uri\":\"\"}")))
                )
            ),
            "request-2"
        )

        // One shelf with one clip is expected to yield a single section with a single ClipModel
        // item.
        val clip = response.sections.single().items.single().item as ClipModel
        assertEquals("open", clip.slug)
        // Not forbidden; the raw token and signature are passed through for playback.
        assertNull(clip.clipAccessTokenModel?.forbiddenReason)
        assertEquals("{\"clip_uri\":\"\"}", clip.clipAccessTokenModel?.token)
        // The signature comes from the fragment's playback access token unchanged, just like the
        // token.
        assertEquals("sig-open", clip.clipAccessTokenModel?.signature)
    }
}
