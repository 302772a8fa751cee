/*
 * Runs the profile API's home-tab request through the real parser chain against a fake GraphQL
 * service that returns fixed JSON. It checks both the parsed response and the variables that were
 * sent. The api helper shares one stream parser between the home parser and the card's
 * active-stream parser. The user helper builds a user payload with every shelf and the stream set
 * to null, then splices in extra fields.
 */
package tv.twitch.android.feature.profile.network

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.apollo.schema.ChannelMetadataParser
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.core.apollo.schema.CoreUserModelParser
import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.network.graphql.variablesJson
import tv.twitch.android.shared.player.network.stream.ActiveStreamParser
import tv.twitch.android.shared.socialmedia.network.SocialLinkResponseParser
import tv.twitch.android.util.CoreDateUtil

/** A channel's home tab: what the profile screen's first tab shows. */
@RunWith(RobolectricTestRunner::class)
class ProfileApiImplTest {
    private val sentVariables = mutableListOf<String>()

    /**
     * Each call builds a new API whose fake service records each request's variables JSON and then
     * returns the given body unchanged.
     */
    private fun api(json: String): ProfileApiImpl {
        val channels = CoreChannelModelParser()
        val tags = CoreTagModelParser()
        val previews = CorePreviewThumbnailPropertiesParser()
        val streams = CoreStreamModelParser(channels, tags, previews)
        val home = ProfileHomeParser(
            CoreVodModelParser(channels, tags, previews), CoreClipModelParser(Gson(), idle(), previews), streams,
            CoreGameModelParser(tags, CoreDateUtil()), CoreUserModelParser()
        )
        val card = ProfileCardParser(channels, ActiveStreamParser(streams, ChannelMetadataParser()), SocialLinkResponseParser(), CrashReporterUtil)
        return ProfileApiImpl(graphQlServiceAnswering {
            sentVariables += it.variablesJson()
            json
        }, home, card, idle(), idle())
    }

    /**
     * The extra text is spliced in as further fields of user, after primaryColorHex.
     */
    private fun user(extra: String) = """{"data":{"user":{"displayName":"Cat","login":"cat","channel":null,
        "endorsedChannels":null,"recentHighlight":null,"pastBroadcasts":null,"clips":null,"videoShelves":null,
        "stream":null,"primaryColorHex":"FF0000",$extra}}}"""

    @Test
    fun theHomeTabOfAChannelTheViewerFollows() {
        // A non-null follower under self with a null subscriptionBenefit is the input expected to
        // read as following but not subscribed.
        val response = api(user(""""self":{"follower":{"followedAt":"2024-01-01T00:00:00Z"},"subscriptionBenefit":null},
            "primaryTeam":{"displayName":"Team"}""")).getHomeTab("5", false).blockingGet()

        assertEquals("Cat", response.userDisplayName)
        assertTrue(response.isFollowing && !response.isSubscribed)
        assertEquals("Team", response.teamName)
        // videoShelves is null in the payload, so no top video shelf is expected.
        assertNull(response.topVideoShelf)
        // The id passed to getHomeTab must go out as the user variable, as a string.
        assertTrue(sentVariables.single().contains(""""user":"5""""))
    }
}
