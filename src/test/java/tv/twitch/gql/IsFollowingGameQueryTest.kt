package tv.twitch.gql

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.buildJsonString
import com.apollographql.apollo3.api.json.jsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class IsFollowingGameQueryTest {
    @Test
    fun sendsTheGameNameAndReadsWhenItWasFollowed() {
        val query = IsFollowingGameQuery("Chess")

        val variables = buildJsonString {
            beginObject()
            query.serializeVariables(this, CustomScalarAdapters.Empty)
            endObject()
        }
        assertEquals("""{"name":"Chess"}""", variables)

        val response = """{"game":{"self":{"follow":{"followedAt":"2024-03-01T10:00:00Z"}}}}"""
        val data = query.adapter().fromJson(Buffer().writeUtf8(response).jsonReader(), CustomScalarAdapters.Empty)
        assertEquals("2024-03-01T10:00:00Z", data.game?.self?.follow?.followedAt)
    }
}
