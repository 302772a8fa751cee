package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import com.apollographql.apollo3.api.obj
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChatHistoryMessageFragmentImplResponseAdapterTest {
    @Test
    fun readsAMessageWithAnEmoteFragmentAndAnotherContentType() {
        val json = """
            {
              "id": "m1",
              "sentAt": "2024-05-01T10:00:00Z",
              "content": {
                "text": "hi Kappa",
                "fragments": [
                  {"text": "hi ", "content": {"__typename": "User"}},
                  {"text": "Kappa", "content": {"__typename": "Emote", "emoteID": "25", "setID": "0", "token": "Kappa"}}
                ]
              },
              "sender": null
            }
        """.trimIndent()

        val message = ChatHistoryMessageFragmentImpl_ResponseAdapter.ChatHistoryMessageFragment.obj(true)
            .fromJson(BufferedSourceJsonReader(Buffer().writeUtf8(json)), CustomScalarAdapters.Empty)

        assertEquals("m1", message.id)
        assertEquals("hi Kappa", message.content.text)
        assertNull(message.sender)
        val (plain, emote) = message.content.fragments
        assertEquals("User", plain.content!!.__typename)
        assertNull(plain.content!!.onEmote)
        assertEquals(ChatHistoryMessageFragment.OnEmote(emoteID = "25", setID = "0", token = "Kappa"), emote.content!!.onEmote)
    }
}
