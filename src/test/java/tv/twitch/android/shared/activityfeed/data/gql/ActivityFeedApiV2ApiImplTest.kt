/*
 * Feeds a canned GraphQL response through ActivityFeedApiV2ApiImpl and ActivityFeedItemV2Parser.
 * It checks that one FOLLOW edge becomes a Followers item. The item must keep its filter category,
 * its ordered title tokens and its timestamp converted to epoch milliseconds.
 */
package tv.twitch.android.shared.activityfeed.data.gql

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedEventType
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedV2ItemModel
import tv.twitch.android.util.CoreDateUtil

/** The stream manager's activity feed history: a follow with its text tokens. */
@RunWith(RobolectricTestRunner::class)
class ActivityFeedApiV2ApiImplTest {
    @Test
    fun aFollowInTheHistoryKeepsItsFollowerAndText() {
        // Builds one title fragment: an ActivityFeedTextContent wrapping a token of the given
        // __typename, always with hasEmphasis true. That flag is the true in both expected tokens.
        val token = { typename: String, body: String -> """{"__typename":"ActivityFeedTextContent","token":{"__typename":"$typename",$body},"hasEmphasis":true}""" }
        // One edge whose title holds a User token (userId 5, login cat, displayName Cat) followed
        // by a text token "followed". The content fields are null.
        val json = """{"data":{"channel":{"activityFeed":{"events":{"edges":[{"cursor":"c1","node":{
            "timestamp":"2024-01-01T00:00:00Z","type":"FOLLOW","user":{"id":"5","displayName":"Cat","login":"cat"},
            "title":{"fragments":[${token("User", """"userId":"5","login":"cat","displayName":"Cat"""")},${token("ActivityFeedTextToken", """"text":"followed"""")}]},
            "content":null,"contentBody":null,"userContent":null,"filterCategoryID":"FOLLOWS"}}]}}}}}"""
        val api = ActivityFeedApiV2ApiImpl(
            graphQlServiceAnswering { json },
            ActivityFeedItemV2Parser(CoreDateUtil(), CoreChannelModelParser())
        )

        // single() fails if the parser produced zero activities or more than one. The cast fails
        // if the item is not the V2 model.
        val item = api.getDashboardActivities("5", 10, null).blockingGet().activities.single() as ActivityFeedV2ItemModel

        assertEquals(ActivityFeedEventType.Followers, item.type)
        assertEquals("FOLLOWS", item.filterCategoryId)
        // The expected user token holds only login, displayName and emphasis. The order matches
        // the fragment order in the JSON.
        assertEquals(
            listOf(ActivityFeedToken.ActivityFeedUserToken("cat", "Cat", true), ActivityFeedToken.ActivityFeedTextToken("followed", true)),
            item.titleTokens
        )
        // 1704067200000 ms is 2024-01-01T00:00:00Z, so the "Z" timestamp must be read as UTC.
        assertEquals(1704067200000L, item.timestamp)
    }
}
