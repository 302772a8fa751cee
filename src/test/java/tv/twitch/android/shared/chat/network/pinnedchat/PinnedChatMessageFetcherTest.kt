/*
 * Runs the paid-pin fetcher end to end over an in-memory WebSocket: the OkHttp factory hands the
 * client a stub socket whose text sends are queued for the test, and keeps the client's listener
 * so the test can play the server. A real PubSubController is assembled on a single-thread
 * coroutine scope, with reflection proxies and no-op trackers filling the interfaces it needs. The
 * test subscribes, reads the LISTEN frame from the queue, answers it with the matching nonce,
 * pushes pin and unpin messages, then polls until three lists are emitted. The executor is shut
 * down after each test.
 */
package tv.twitch.android.shared.chat.network.pinnedchat

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Single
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
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.api.typeadapterfactory.ChatPubSubTypeAdapterFactories
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.pubsub.GsonPubSubFactory
import tv.twitch.android.core.pubsub.IPubSubTracker
import tv.twitch.android.core.pubsub.ISyntheticClockTestTracker
import tv.twitch.android.core.pubsub.NativePubSubController
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubResourceTopic
import tv.twitch.android.core.pubsub.experiment.PubSubApiLimitExperiment
import tv.twitch.android.core.pubsub.models.PubSubEvent
import tv.twitch.android.core.pubsub.network.PubSubConnectionFactory
import tv.twitch.android.core.pubsub.network.PubSubProtocolFactory
import tv.twitch.android.core.pubsub.network.PubSubSupervisor
import tv.twitch.android.core.pubsub.network.PubSubWebSocketEngineFactory
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.core.user.UserAccountProvider
import tv.twitch.android.network.websocket.WebSocketReconnectPolicy
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.shared.badges.ChatBadgeProvider
import tv.twitch.android.shared.chat.network.pinnedchat.gql.PinnedChatMessageApi
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.PinnedChatMessagePubSubClient
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.PinnedChatMessagePubSubParser
import tv.twitch.android.shared.chat.pub.api.IChatBadgesApi
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.android.shared.hypetrain.data.HypeTrainPubSubTypeAdaptorFactories
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional

/**
 * The paid pins of a channel: the API's list, then kept current by the channel's pinned-message
 * pubsub topic, from the socket's messages through the app's pubsub controller and Gson factories.
 */
@RunWith(RobolectricTestRunner::class)
class PinnedChatMessageFetcherTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One thread backs the coroutine scope, so the pubsub code runs off the test thread and the
     * test must wait for its results.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val scope = CoroutineScope(executor.asCoroutineDispatcher())
    /**
     * Each text frame the client sends lands here; the test blocks on it for the LISTEN request.
     */
    private val sent = LinkedBlockingQueue<String>()
    /**
     * Set when the client opens its socket; the test calls onMessage on it to act as the server,
     * and reading it before that throws.
     */
    private lateinit var serverListener: WebSocketListener
    private lateinit var socket: WebSocket

    /**
     * Makes no network connection: each call keeps the listener, creates a socket stub, and
     * reports the connection open with a 101 response before returning it.
     */
    private val webSocketFactory = object : WebSocket.Factory {
        override fun newWebSocket(request: Request, listener: WebSocketListener): WebSocket {
            serverListener = listener
            socket = object : WebSocket {
                override fun request() = request
                override fun queueSize() = 0L
                // The queue's add result is returned, so each text frame is reported as accepted.
                override fun send(text: String) = sent.add(text)
                // Binary frames are refused; only text sends are captured.
                override fun send(bytes: ByteString) = false
                override fun close(code: Int, reason: String?) = true
                override fun cancel() = Unit
            }
            // socket is assigned before onOpen runs, so the callback and the test hold the same
            // stub; the listener sees the connection open while newWebSocket is still running.
            listener.onOpen(socket, Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(101).message("Switching Protocols").build())
            return socket
        }
    }

    /**
     * Implements interface T with a dynamic proxy whose methods all return answer(method name) and
     * ignore their arguments; a null or wrongly typed answer for a primitive return type throws
     * when that method is called.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * One connection with up to 50 topics; any other method is answered with the Long 60_000.
     */
    private val savantValueProvider = proxy<SavantValueProvider> {
        when (it) {
            "getPubSubMaxConnections" -> 1
            "getPubSubMaxTopicsPerConnection" -> 50
            else -> 60_000L
        }
    }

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
     * No-op tracker, so connect, subscribe and disconnect events go nowhere.
     */
    private val clockTracker = object : ISyntheticClockTestTracker {
        override fun trackRRTClientConnect(productTag: String) = Unit
        override fun trackRRTClientSubscribe(productTag: String, topic: String, successful: Boolean, reason: String?) = Unit
        override fun trackRRTClientDisconnect(productTag: String, closeCode: Int, disconnectReason: String) = Unit
    }

    @After
    fun tearDown() {
        // shutdownNow interrupts the scope's only thread so no coroutine keeps running past the
        // test.
        executor.shutdownNow()
    }

    /**
     * Builds a fresh controller stack on each call; the unlimited channel lets the supervisor send
     * events without suspending, and Random(0) makes the reconnect policy's random sequence the
     * same on every run.
     */
    private fun pubSubController(): PubSubController {
        val channel = Channel<PubSubEvent>(Channel.UNLIMITED)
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
        // The native controller shares the same channel and supervisor, and the Gson factory gets
        // the chat pubsub adapter factories, built with the hype-train ones.
        return PubSubController(
            NativePubSubController("wss://pubsub.test", scope, channel, supervisor),
            TwitchAccountManager(context),
            pubSubTracker,
            CrashReporter,
            GsonPubSubFactory(ChatPubSubTypeAdapterFactories(HypeTrainPubSubTypeAdaptorFactories()).getFactories())
        )
    }

    /**
     * Builds one pin-message payload: ends_at is always 60 s after starts_at, and amount 500 with
     * exponent 2 is what the test later expects as "$5.00".
     */
    private fun pin(id: String, type: String, startsAtSeconds: Long) = JSONObject(
        """{"type":"pin-message","data":{"id":"$id","pinned_by":{"id":"42","display_name":"Owner"},
        "message":{"id":"m$id","type":"$type","starts_at":$startsAtSeconds,"ends_at":${startsAtSeconds + 60},
        "sent_at":$startsAtSeconds,"content":{"text":"hello","fragments":[{"text":"hello"}]},
        "sender":{"id":"7","badges":[],"display_name":"Viewer","chat_color":"#FF0000"},
        "metadata":{"amount":"500","currency":"USD","exponent":"2","level":"TWO","isSystemMessage":"false","bitsAmount":"100"}}}}"""
    )

    @Test
    fun paidPinsFollowPinAndUnpinEvents() {
        // The badge API proxy answers null to every call.
        val parser = PinnedChatMessagePubSubParser(
            PinnedChatBadgeParser(ChatBadgeProvider(proxy<IChatBadgesApi> { null })),
            CurrencyDisplayHelper(),
            ColorUtil()
        )
        // The API's list: one paid pin that started now, id "0".
        val first = DebugPinnedChatDataProvider(CoreDateUtil()).getPaidPinnedChatList().first()
        // The API answers the first list with the debug pin only, and nothing for cheers or a
        // creator pin.
        val api = object : PinnedChatMessageApi {
            override fun getPaidPinnedMessages(channelId: String) = Single.just(listOf(first))
            override fun getPinnedCheerMessages(channelId: String) = Single.just(listOf<PaidPinnedChatUiModel>())
            override fun getCreatorPinnedMessage(channelId: String) = Single.just(Optional.empty<CreatorPinnedChatUiModel>())
        }
        val fetcher = PinnedChatMessageFetcher(
            api,
            proxy<ExperimentHelper> { if (it == "isInOnGroupForBinaryExperiment") false else null },
            BuildConfigUtil,
            PinnedChatMessagePubSubClient(pubSubController()),
            parser,
            CommerceDebugSharedPreferenceFile(context, context.getSharedPreferences("commerce-debug", Context.MODE_PRIVATE)),
            DebugPinnedChatDataProvider(CoreDateUtil())
        )

        // Subscribing starts the fetch and the pubsub LISTEN; the test observer records each list
        // emitted.
        val lists = fetcher.getPaidPinnedMessages("42").test()
        // Waits up to 5 s for the client's first frame; the !! fails the test if none was sent in
        // time.
        val listen = JSONObject(sent.poll(5, TimeUnit.SECONDS)!!)
        // The topic is the pinned-chat prefix followed by the channel id 42.
        assertEquals("pinned-chat-updates-v1.42", listen.getJSONObject("data").getJSONArray("topics").getString(0))
        // Echoes the LISTEN's nonce with an empty error string, answering the subscription
        // request.
        serverListener.onMessage(socket, """{"type":"RESPONSE","nonce":"${listen.getString("nonce")}","error":""}""")
        // In order: a paid pin b, a cheer pin c, then an unpin of the API's pin 0; the expected
        // lists show the cheer adding no list of its own.
        listOf(pin("b", "PAID", LATER), pin("c", "CHEER", LATER), JSONObject("""{"type":"unpin-message","data":{"id":"0"}}""")).forEach {
            // Each payload is turned into a string for the message field, so the frame carries
            // JSON inside a JSON string.
            val message = JSONObject().put("topic", "pinned-chat-updates-v1.42").put("message", it.toString())
            serverListener.onMessage(socket, JSONObject().put("type", "MESSAGE").put("data", message).toString())
        }
        // The socket's messages reach the list on the executor's thread: wait for the third list, up to 20 s.
        val deadline = System.currentTimeMillis() + 20_000
        // Sleeping gives the executor's thread time and idling the main looper runs anything
        // posted there; the loop ends at three lists or the deadline, and on timeout the
        // assertions below fail.
        while (lists.values().size < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // A paid pin joins newest first, a pinned cheer stays out of the paid list, an unpin leaves.
        assertEquals(
            listOf(listOf("0"), listOf("b", "0"), listOf("b")),
            lists.values().map { list -> list.map { it.common.id } }
        )
        assertEquals("Viewer", lists.values()[1][0].common.author.authorDisplayName)
        // (LATER + 60) * 1000 is 4_000_000_060_000 ms, computed in Long.
        assertEquals((LATER + 60) * 1000, lists.values()[1][0].endTimeMillisecond)
        // 500 at exponent 2 is 5.00, expected with the dollar sign.
        assertEquals("$5.00", lists.values()[1][0].paidAmount)
    }

    /**
     * LATER is above Int.MAX_VALUE (2_147_483_647), so the expected end time is worked out in
     * Long.
     */
    private companion object {
        /** A start in seconds well after now, so that the pin sorts before the API's. */
        const val LATER = 4_000_000_000L
    }
}
