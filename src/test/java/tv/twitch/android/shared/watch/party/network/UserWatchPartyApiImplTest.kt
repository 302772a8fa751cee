/*
 * Checks that UserWatchPartyApiImpl reads a user's watch party from a canned GraphQL answer
 * through the real parser chain. In the JSON, item details are nested under the session's
 * decoration. WatchParty flattens them, together with the state and viewer count, into one value.
 */
package tv.twitch.android.shared.watch.party.network

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CorePreviewThumbnailPropertiesParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.models.watchparties.WatchPartyItemType
import tv.twitch.android.models.watchparties.WatchPartyState
import tv.twitch.android.network.graphql.graphQlServiceAnswering

/**
 * A channel's watch party as the theatre reads it: the title it shows, its item and state.
 */
@RunWith(RobolectricTestRunner::class)
class UserWatchPartyApiImplTest {
    @Test
    fun aChannelsWatchPartyIsReadWithItsItemAndState() {
        // The user has id 42 and login "host", a watch party session with no error, and no stream.
        val json = """{"data":{"user":{"id":"42","login":"host","watchParty":{"session":{"id":"wp1","decoration":{"item":""" +
            """{"id":"T1","type":"MOVIE","title":"Film","thumbnailURL":"https://img/t1","isMature":false,"primeVideoLink":null,""" +
            """"details":null}},"state":"IN_PROGRESS","title":"Party","viewersCount":12},"error":null},"stream":null}}}"""
        val parser = UserWatchPartyModelParser(
            WatchPartyResultParser(WatchPartyParser(WatchPartyPlaybackResponseParser(), Gson())),
            CoreStreamModelParser(CoreChannelModelParser(), CoreTagModelParser(), CorePreviewThumbnailPropertiesParser())
        )

        // blockingGet waits for the Single, so the canned answer has been parsed before the
        // asserts run.
        val model = UserWatchPartyApiImpl(graphQlServiceAnswering { json }, parser)
            .getUserWatchParty(42).blockingGet()

        assertEquals("host", model.name)
        // The session's own title "Party" is not among the expected values, while the item title
        // "Film", its thumbnail and the viewer count of 12 are.
        assertEquals(
            WatchParty("wp1", WatchPartyState.IN_PROGRESS, "T1", WatchPartyItemType.MOVIE, "Film", "https://img/t1", null, null, 12),
            model.watchParty?.session
        )
        // A null error in the JSON leaves the code null through the safe calls.
        assertEquals(null, model.watchParty?.error?.code)
    }
}
