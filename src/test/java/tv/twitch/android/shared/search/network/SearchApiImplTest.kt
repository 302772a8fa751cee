/*
 * Checks SearchApiImpl's aggregate channel search, its live freeform tag lookup and its follow
 * action against a GraphQL service that answers every call with one fixed JSON. The test inspects
 * only the variables each call sent. A full SearchPayloadParser is built from real core parsers
 * for each API.
 */
package tv.twitch.android.shared.search.network

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.core.apollo.schema.CoreScheduleParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.FollowUserErrorCode
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.network.graphql.variablesJson
import tv.twitch.android.shared.search.pub.model.SearchFollowResponse
import tv.twitch.android.shared.search.pub.model.SearchTarget
import tv.twitch.android.shared.search.pub.model.SectionResponse
import tv.twitch.android.shared.viewer.network.FollowResponseParser
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class SearchApiImplTest {
    /**
     * The variables JSON of each sent operation. Operation names are not kept.
     */
    private val sentVariables = mutableListOf<String>()

    private fun api(json: String): SearchApiImpl {
        val channels = CoreChannelModelParser()
        val tags = CoreTagModelParser()
        val previews = CorePreviewThumbnailPropertiesParser()
        val games = CoreGameModelParser(tags, CoreDateUtil())
        // The channel parser and the tag, preview and game parsers are each shared by the parsers
        // built on them.
        val parser = SearchPayloadParser(
            channels, CoreStreamModelParser(channels, tags, previews), games, CoreVodModelParser(channels, tags, previews),
            CoreClipModelParser(Gson(), idle(), previews), tags, CoreScheduleParser(CoreDateUtil(), games), idle(),
            FollowResponseParser(), TwitchAccountManager(RuntimeEnvironment.getApplication()), CoreDateUtil()
        )
        // Every operation gets the same json, whatever was asked.
        return SearchApiImpl(graphQlServiceAnswering {
            sentVariables += it.variablesJson()
            json
        }, parser, idle())
    }

    @Test
    fun searchingChannelsSendsTheQueryAndReadsAnOfflineChannel() {
        // A channel with no stream. Its self.follower entry has notifications enabled, which gives
        // the following and notifications flags asserted below.
        val channel = """{"__typename":"User","stream":null,"channelId":"5","followers":{"totalCount":3},"description":"",
            "login":"cat","displayName":"Cat","profileImageURL":null,"bannerImageURL":null,"roles":null,"lastBroadcast":null,
            "broadcastSettings":null,"self":{"follower":{"notificationSettings":{"isEnabled":true}},"canFollow":true}}"""
        // Null games, videos and live channels leave only the channels section, with cursor c1 and
        // another page.
        val response = api(
            """{"data":{"searchFor":{"games":null,"videos":null,"relatedLiveChannels":null,
            "channels":{"cursor":"c1","items":[$channel],"pageInfo":{"hasNextPage":true},"score":1}}}}"""
        ).searchForAggregate("cat", null, SearchTarget.Channel, 1, "r1", null).blockingGet()

        // The !! and the cast fail the test if the channels section is missing or its single item
        // is not a channel.
        val result = response.channelsSection!!.channels.single() as SectionResponse.Channel
        assertEquals("Cat", result.channelModel.displayName)
        assertTrue(result.isFollowing && result.notificationsOn)
        // The channels section's cursor is reported for the Channel section type.
        assertEquals("c1", response.getCursor(tv.twitch.android.shared.search.pub.model.SectionType.Channel))
        // The query text is sent as userQuery, and SearchTarget.Channel is sent as the index
        // CHANNEL.
        assertTrue(sentVariables.single().contains(""""userQuery":"cat""""))
        assertTrue(sentVariables.single().contains(""""index":"CHANNEL""""))
    }

    @Test
    fun aTagIsOfferedOnlyWhileAStreamIsLiveWithIt() {
        // One stream edge in the answer is enough for the searched text to be offered back as a
        // FreeformTag.
        val live = api("""{"data":{"streams":{"__typename":"StreamConnection","edges":[{"node":{"id":"1"}}]}}}""")
        assertEquals(listOf(FreeformTag("speedrun")), live.searchLiveFreeformTags("speedrun", null).blockingGet())

        // With no stream edges, no tag is offered.
        val none = api("""{"data":{"streams":{"__typename":"StreamConnection","edges":[]}}}""")
        assertEquals(emptyList<FreeformTag>(), none.searchLiveFreeformTags("speedrun", null).blockingGet())
    }

    @Test
    fun followingFromSearchKeepsNotificationsOnAndReadsARefusal() {
        // The server refuses the follow with the code FORBIDDEN and no follow.
        val response = api("""{"data":{"followUser":{"follow":null,"error":{"code":"FORBIDDEN"}}}}""")
            .followInSearch("5").blockingGet()

        // The cast fails the test unless the response is the Error case.
        assertEquals(FollowUserErrorCode.FORBIDDEN, (response as SearchFollowResponse.Error).errorCode)
        // Following from search sends disableNotifications false.
        assertTrue(sentVariables.single().contains(""""disableNotifications":false"""))
    }
}
