/*
 * Tests how a WSD connection turns raw JSON text into typed protocol messages. The stub socket
 * never delivers messages or errors, so only parse is exercised. metadata.messageType selects the
 * message subtype, and the payload shape follows from it.
 */
package tv.twitch.android.core.hermes.network.wsd

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.hermes.models.WsdProtocolMessage
import tv.twitch.android.network.websocket.WebSocketConnection
import tv.twitch.android.network.websocket.WebSocketErrorException

@RunWith(RobolectricTestRunner::class)
class WsdConnectionTest {
    /**
     * Stub socket: the message flow is empty, the error wait suspends until cancelled, and send
     * reports success.
     */
    private val connection = WsdConnectionFactory(CrashReporterUtil).create(object : WebSocketConnection {
        override fun observeSocketMessages(): Flow<String> = emptyFlow()
        override suspend fun observeError(): WebSocketErrorException = awaitCancellation()
        override fun send(string: String): Boolean = true
        override fun close() = Unit
    })

    @Test
    fun theMetadataTypeSelectsTheMessageAndItsPayload() {
        // session_welcome yields Welcome, with the session id read from payload.session.
        val welcome = connection.parse(
            """{"metadata":{"messageId":"m1","messageType":"session_welcome"},"payload":{"session":{"id":"s1"}}}"""
        ) as WsdProtocolMessage.Welcome
        assertEquals("s1", welcome.payload.session.id)

        // session_reconnect yields Reconnect, carrying payload.session.reconnectUrl.
        val reconnect = connection.parse(
            """{"metadata":{"messageId":"m2","messageType":"session_reconnect"},"payload":{"session":{"reconnectUrl":"wss://next"}}}"""
        ) as WsdProtocolMessage.Reconnect
        assertEquals("wss://next", reconnect.payload.session.reconnectUrl)

        // A notification keeps the whole raw message as its content.
        val raw = """{"metadata":{"messageId":"m3","messageType":"notification","topic":"clock.1"},"payload":{"event":{"t":1}}}"""
        val notification = connection.parse(raw) as WsdProtocolMessage.Notification
        assertEquals(raw, notification.payload)
        // The topic is read from metadata, not from the payload.
        assertEquals("clock.1", notification.metadata.topic)
    }
}
