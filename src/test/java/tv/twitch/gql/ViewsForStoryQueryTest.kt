package tv.twitch.gql

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.buildJsonString
import com.apollographql.apollo3.api.json.jsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.gql.type.BatchStoriesByIdErrorCode
import tv.twitch.gql.type.BatchStoriesByIdInput
import tv.twitch.gql.type.StoryAnchorType

class ViewsForStoryQueryTest {
    @Test
    fun sendsTheStoriesAndReadsEachResultWithOrWithoutItsStory() {
        val query = ViewsForStoryQuery(listOf(BatchStoriesByIdInput("s1", "c1", StoryAnchorType.STORY, Optional.Absent)))

        val variables = buildJsonString {
            beginObject()
            query.serializeVariables(this, CustomScalarAdapters.Empty)
            endObject()
        }
        assertEquals("""{"stories":[{"id":"s1","channelID":"c1","anchorType":"STORY"}]}""", variables)

        val response = """{"batchStoriesByID":{"result":[""" +
            """{"code":null,"story":{"id":"s1","views":42}},{"code":"NOT_EXIST","story":null}]}}"""
        val data = query.adapter().fromJson(Buffer().writeUtf8(response).jsonReader(), CustomScalarAdapters.Empty)
        val result = data.batchStoriesByID!!.result
        assertEquals(ViewsForStoryQuery.Story("s1", 42), result[0].story)
        assertEquals(BatchStoriesByIdErrorCode.NOT_EXIST, result[1].code)
        assertEquals(null, result[1].story)
    }
}
