package tv.twitch.android.core.pubsub.network

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.pubsub.models.PubSubRequest
import tv.twitch.android.core.pubsub.models.PubSubServerMessage
import tv.twitch.android.network.websocket.WebSocketConnection
import tv.twitch.android.network.websocket.WebSocketErrorException

@RunWith(RobolectricTestRunner::class)
class PubSubConnectionTest {
    private val sent = mutableListOf<String>()
    private val connection = PubSubConnectionFactory(CrashReporterUtil).create(object : WebSocketConnection {
        override fun observeSocketMessages(): Flow<String> = emptyFlow()
        override suspend fun observeError(): WebSocketErrorException = awaitCancellation()
        override fun send(string: String): Boolean = sent.add(string)
        override fun close() = Unit
    })

    @Test
    fun serverMessagesParseByTheirTypeLabel() {
        assertEquals(
            PubSubServerMessage.PubSubMessage(PubSubServerMessage.PubSubMessage.Data("chat.1", """{"a":1}""")),
            connection.parse("""{"type":"MESSAGE","data":{"topic":"chat.1","message":"{\"a\":1}"}}""")
        )
        assertEquals(
            PubSubServerMessage.PubSubAuthRevoked(PubSubServerMessage.PubSubAuthRevoked.AuthRevokedData(listOf("chat.1"))),
            connection.parse("""{"type":"AUTH_REVOKED","data":{"topics":["chat.1"]}}""")
        )
    }

    @Test
    fun aResponseFindsTheSentRequestByItsNonce() {
        val listen = PubSubRequest.Listen(PubSubRequest.Data("token", listOf("chat.1")))
        connection.sendRequest(listen)

        val json = JSONObject(sent.single())
        assertEquals("LISTEN", json.getString("type"))
        assertEquals("token", json.getJSONObject("data").getString("auth_token"))
        val response = connection.parse("""{"type":"RESPONSE","nonce":"${json.getString("nonce")}","error":""}""")
        assertEquals(listen, connection.popRequestByNonce((response as PubSubServerMessage.PubSubResponse).nonce))
    }
}
