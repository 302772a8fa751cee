package tv.twitch.gql

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.buildJsonString
import com.apollographql.apollo3.api.json.jsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.twitch.gql.fragment.WhisperThreadFragment

class WhisperThreadQueryTest {
    @Test
    fun sendsTheThreadAndReadsItThroughTheThreadFragment() {
        val query = WhisperThreadQuery(Optional.Present("t1"))

        val variables = buildJsonString {
            beginObject()
            query.serializeVariables(this, CustomScalarAdapters.Empty)
            endObject()
        }
        assertEquals("""{"thread":"t1"}""", variables)

        val response = """{"whisperThread":{"__typename":"WhisperThread","id":"t1",""" +
            """"participants":[{"login":"a","displayName":"A","id":"1","chatColor":null}],""" +
            """"messages":null,"userLastMessageRead":null,"unreadMessagesCount":3,"isArchived":false,"isMuted":true}}"""
        val data = query.adapter().fromJson(Buffer().writeUtf8(response).jsonReader(), CustomScalarAdapters.Empty)
        val thread = data.whisperThread!!.whisperThreadFragment
        assertEquals("t1", thread.id)
        assertEquals(listOf(WhisperThreadFragment.Participant("a", "A", "1", null)), thread.participants)
        assertNull(thread.messages)
        assertEquals(3, thread.unreadMessagesCount)
        assertEquals(true, thread.isMuted)
    }
}
