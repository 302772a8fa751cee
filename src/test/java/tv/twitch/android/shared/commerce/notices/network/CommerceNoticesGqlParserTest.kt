/*
 * Parses raw commerce-notice JSON with the generated query adapter, then checks that the parser
 * picks the notice of the requested type and reads its channel_ids values, giving an empty result
 * when no match is found.
 */
package tv.twitch.android.shared.commerce.notices.network

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.jsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import tv.twitch.android.shared.commerce.notices.network.model.CommerceNoticeModel
import tv.twitch.gql.CommerceNoticesQuery
import tv.twitch.gql.type.CommerceNoticeType

class CommerceNoticesGqlParserTest {
    private val parser = CommerceNoticesGqlParser()

    /**
     * The adapter reads the data object itself, so each response string starts at "user" with no
     * data wrapper.
     */
    private fun parse(response: String, type: CommerceNoticeType) =
        parser.parseCommerceNotice(
            CommerceNoticesQuery(id = "42").adapter()
                .fromJson(Buffer().writeUtf8(response).jsonReader(), CustomScalarAdapters.Empty),
            type
        )

    @Test
    fun readsTheChannelIdsOfTheRequestedNoticeOnly() {
        val response = """{"user":{"commerceNotices":[
            {"type":"NOTICE_2547","data":[{"key":"channel_ids","value":["9"]}]},
            {"type":"NOTICE_2536","data":[{"key":"other","value":["1"]},{"key":"channel_ids","value":["12","34"]}]}
        ]}}"""

        // NOTICE_2536's ids are expected in their given order, even though another key comes first
        // in its data.
        assertEquals(
            CommerceNoticeModel.Notice2536(listOf("12", "34")),
            parse(response, CommerceNoticeType.NOTICE_2536).get()
        )
        // A notice without the channel ids key, and a user without notices, give nothing.
        assertFalse(parse(response, CommerceNoticeType.NOTICE_2778).isPresent())
        assertFalse(parse("""{"user":{"commerceNotices":null}}""", CommerceNoticeType.NOTICE_2536).isPresent())
    }
}
