/*
 * Runs a NativePubSubController against an in-memory WebSocket to test one topic's round trip. The
 * client sends LISTEN, the test replies with a RESPONSE carrying the same nonce, and a MESSAGE on
 * the topic then reaches the listener. All coroutine work runs on a single-thread executor, and
 * the test thread talks to it through blocking queues with timeouts. The fake socket factory keeps
 * the client's listener, so the test can play the server by calling that listener's callbacks.
 */
package tv.twitch.android.core.pubsub

import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.pubsub.experiment.PubSubApiLimitExperiment
import tv.twitch.android.core.pubsub.models.GenericSubscriberListener
import tv.twitch.android.core.pubsub.models.PubSubEvent
import tv.twitch.android.core.pubsub.network.PubSubConnectionFactory
import tv.twitch.android.core.pubsub.network.PubSubProtocolFactory
import tv.twitch.android.core.pubsub.network.PubSubSupervisor
import tv.twitch.android.core.pubsub.network.PubSubWebSocketEngineFactory
import tv.twitch.android.core.user.UserAccountProvider
import tv.twitch.android.network.websocket.WebSocketReconnectPolicy
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class NativePubSubControllerTest {
    /**
     * One worker thread runs every coroutine in the test. tearDown shuts it down after each test.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val scope = CoroutineScope(executor.asCoroutineDispatcher())
    /**
     * Text frames sent by the client. The test thread reads them with a timed poll because sending
     * happens on the executor.
     */
    private val sent = LinkedBlockingQueue<String>()
    /**
     * Set when the client opens a socket; the test calls it to inject server frames.
     */
    private lateinit var serverListener: WebSocketListener
    private lateinit var socket: WebSocket

    /** Opens every socket at once and records what the client sends on it. */
    private val webSocketFactory = object : WebSocket.Factory {
        // Each new socket replaces the stored listener and socket, so only the latest connection
        // can be driven.
        override fun newWebSocket(request: Request, listener: WebSocketListener): WebSocket {
            serverListener = listener
            socket = object : WebSocket {
                override fun request() = request
                override fun queueSize() = 0L
                // send records the frame and returns the result of add, which is true on this
                // unbounded queue.
                override fun send(text: String) = sent.add(text)
                override fun send(bytes: ByteString) = false
                override fun close(code: Int, reason: String?) = true
                override fun cancel() = Unit
            }
            // Reports the socket open at once with a 101 Switching Protocols response, so the
            // client goes ahead without any network.
            listener.onOpen(socket, Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(101).message("Switching Protocols").build())
            return socket
        }
    }

    /**
     * Proxy for the experiment values: one connection, 50 topics per connection, and 60_000L for
     * any other method called.
     */
    private val savantValueProvider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SavantValueProvider::class.java)) { _, method, _ ->
        when (method.name) {
            "getPubSubMaxConnections" -> 1
            "getPubSubMaxTopicsPerConnection" -> 50
            else -> 60_000L
        }
    } as SavantValueProvider

    /**
     * Tracker stub that ignores every call and answers false from startMessagesCountTracking.
     */
    private val pubSubTracker = object : IPubSubTracker {
        override fun genericPubsubMessageReceived(pubSubResourceTopic: PubSubResourceTopic) = Unit
        override fun startMessagesCountTracking(clientName: String) = false
        override fun trackRequest(clientName: String, topic: PubSubResourceTopic, action: String) = Unit
        override fun trackSubscribeFailed(clientName: String, topic: PubSubResourceTopic, subscriptionState: String, error: Throwable) = Unit
        override fun trackSubscribeSucceed(clientName: String, topic: PubSubResourceTopic) = Unit
        override fun trackError(error: Throwable) = Unit
        override fun trackReconnect(topicCount: Int, reconnectReason: String) = Unit
        override fun trackConnectLatency(connectingDuration: Long) = Unit
    }

    /**
     * Clock-test tracker stub; every call is ignored.
     */
    private val clockTracker = object : ISyntheticClockTestTracker {
        override fun trackRRTClientConnect(productTag: String) = Unit
        override fun trackRRTClientSubscribe(productTag: String, topic: String, successful: Boolean, reason: String?) = Unit
        override fun trackRRTClientDisconnect(productTag: String, closeCode: Int, disconnectReason: String) = Unit
    }

    @After
    fun tearDown() {
        // shutdownNow interrupts the worker so that work queued by the test stops.
        executor.shutdownNow()
    }

    @Test
    fun aListenedTopicIsConfirmedAndGetsItsMessages() {
        val channel = Channel<PubSubEvent>(Channel.UNLIMITED)
        // The supervisor and the controller share the same channel. The reconnect policy gets a
        // fixed Random seed, so any randomness it uses repeats from run to run.
        val supervisor = PubSubSupervisor(
            channel,
            WebSocketReconnectPolicy(Random(0), CoreDateUtil()),
            PubSubWebSocketEngineFactory(webSocketFactory, scope),
            scope,
            ConcurrentHashMap(),
            ConcurrentHashMap(),
            CrashReporterUtil,
            PubSubProtocolFactory(
                PubSubConnectionFactory(CrashReporterUtil),
                object : UserAccountProvider {
                    // Any token string works here, because the fake server never checks it.
                    override val authToken = "token"
                },
                pubSubTracker,
                savantValueProvider
            ),
            pubSubTracker,
            clockTracker,
            CoreDateUtil(),
            PubSubApiLimitExperiment(savantValueProvider)
        )
        val controller = NativePubSubController("wss://pubsub.test", scope, channel, supervisor)
        val received = LinkedBlockingQueue<String>()

        // After registration, the client sends a LISTEN frame from the executor, and the next poll
        // waits for it.
        controller.connectGenericTopicListener("video-playback.1", 7, object : GenericSubscriberListener {
            override fun eventTopicData(messageValue: String) {
                received.add("message $messageValue")
            }

            override fun onPubsubConnectionSucceeded() {
                received.add("succeeded")
            }

            override fun onPubsubConnectionFailed(throwable: Throwable) {
                received.add("failed")
            }
        })

        // Waits up to five seconds for the first sent frame. A timeout gives null, and the !! then
        // fails the test.
        val listen = JSONObject(sent.poll(5, TimeUnit.SECONDS)!!)
        assertEquals("LISTEN", listen.getString("type"))
        assertEquals("video-playback.1", listen.getJSONObject("data").getJSONArray("topics").getString(0))

        // Replies as the server would, echoing the LISTEN nonce with an empty error string. The
        // listener is then expected to report success.
        serverListener.onMessage(socket, """{"type":"RESPONSE","nonce":"${listen.getString("nonce")}","error":""}""")
        assertEquals("succeeded", received.poll(5, TimeUnit.SECONDS))

        // A MESSAGE frame for the topic is expected to reach that topic's listener with
        // data.message as the value.
        serverListener.onMessage(socket, """{"type":"MESSAGE","data":{"topic":"video-playback.1","message":"hello"}}""")
        assertEquals("message hello", received.poll(5, TimeUnit.SECONDS))
    }
}
