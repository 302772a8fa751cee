/*
 * Tests that a PubSub connection parses server text into typed messages, chosen by the JSON type
 * field. The stub socket delivers nothing and records anything sent, so only parse is exercised.
 */
package tv.twitch.android.core.pubsub.network

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.crashreporter.CrashReporterUtil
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
        // For MESSAGE, the inner message stays a string: the escaped JSON becomes the text
        // {"a":1}, not a parsed object.
        assertEquals(
            PubSubServerMessage.PubSubMessage(PubSubServerMessage.PubSubMessage.Data("chat.1", """{"a":1}""")),
            connection.parse("""{"type":"MESSAGE","data":{"topic":"chat.1","message":"{\"a\":1}"}}""")
        )
        // AUTH_REVOKED carries data.topics as a list.
        assertEquals(
            PubSubServerMessage.PubSubAuthRevoked(PubSubServerMessage.PubSubAuthRevoked.AuthRevokedData(listOf("chat.1"))),
            connection.parse("""{"type":"AUTH_REVOKED","data":{"topics":["chat.1"]}}""")
        )
    }
}
