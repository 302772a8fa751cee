/*
 * Once start runs, three jobs share the connection: a reader that routes parsed frames to
 * onServerMessage, a watcher waiting for the socket error, and a ping loop. The subscriptions map
 * is the protocol's record of held topics, and hasRoom, message routing and resubscribing all read
 * it. The error, pong-timeout and reconnect paths go on only when tryForwardState(CLOSED) returns
 * true, and the idle path only when tryIdling does; each of them then calls endConnection.
 */
package tv.twitch.android.core.pubsub.network

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.twitch.android.core.pubsub.IPubSubTracker
import tv.twitch.android.core.pubsub.models.ProtocolId
import tv.twitch.android.core.pubsub.models.PubSubEvent
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command.CleanupClosedProtocol
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command.DelayRetrySubscribe
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command.Subscribe
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command.Unsubscribe
import tv.twitch.android.core.pubsub.models.PubSubRequest
import tv.twitch.android.core.pubsub.models.PubSubServerMessage
import tv.twitch.android.core.pubsub.models.Topic
import tv.twitch.android.core.pubsub.models.toProtocolRequest
import tv.twitch.android.core.user.UserAccountProvider
import tv.twitch.android.network.websocket.WebSocketErrorException
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * One pub-sub web socket: LISTEN/UNLISTEN requests for the topics it holds, their responses and
 * messages, the keep-alive pings, and its end (closed by the server, lost, or idle with no topic
 * left). Every outcome goes to the supervisor as a PubSubEvent; topics of a connection that ends
 * by itself are handed back to be subscribed again.
 */
class PubSubProtocol(
    private val connection: PubSubConnection,
    private val pubSubEventChannel: Channel<PubSubEvent>,
    private val coroutineScope: CoroutineScope,
    private val userAccountProvider: UserAccountProvider,
    private val pubSubTracker: IPubSubTracker,
    private val maxTopicsCount: Int,
    private val pingIntervalMillis: Long,
    private val pongTimeoutMillis: Long = PONG_TIMEOUT_MILLIS,
    private val idleTimeoutMillis: Long = IDLE_TIMEOUT_MILLIS
) {
    val id = ProtocolId()

    private val atomicState = AtomicPubSubProtocolState()
    val state: ProtocolState
        get() = atomicState.get()

    /**
     * Maps each topic to the Subscribe that asked for it. It is changed both by the public methods
     * and by the launched coroutines, and its size is what hasRoom counts.
     */
    private val subscriptions = ConcurrentHashMap<Topic, Subscribe>()
    private val jobs = mutableListOf<Job>()

    /**
     * Written by the ping loop and by the reader job, so each coroutine sees the other's write.
     */
    @Volatile
    private var pongReceived = true

    /**
     * Moves the state forward to CONNECTED and launches the three jobs, which are cancelled by
     * close or endConnection.
     */
    fun start() {
        atomicState.tryForwardState(ProtocolState.CONNECTED)
        jobs += coroutineScope.launch {
            connection.observeSocketMessages().collect { message ->
                connection.parse(message)?.let { onServerMessage(it) }
            }
        }
        jobs += coroutineScope.launch {
            val error = connection.observeError()
            // Reports only if this job's move to CLOSED succeeds, so an ending that already
            // reached CLOSED isn't reported a second time.
            if (atomicState.tryForwardState(ProtocolState.CLOSED)) {
                pubSubEventChannel.send(PubSubEvent.PubSubError.ConnectionLostError(error))
                // A null reason is sent as an empty string; the non-null reconnect reason makes
                // endConnection hand the topics back.
                endConnection(error.code, error.reason ?: "", "connection_lost")
            }
        }
        jobs += coroutineScope.launch {
            // Take a 60_000 ms interval and the 10_000 ms default timeout: pings go out at 60 s,
            // 130 s and 200 s, and each is checked 10 s after it is sent.
            while (true) {
                delay(pingIntervalMillis)
                pongReceived = false
                connection.sendPing()
                delay(pongTimeoutMillis)
                // A Pong read by the reader job between sendPing and this check has already set
                // the flag back to true.
                if (!pongReceived) {
                    onPongTimeout()
                    break
                }
            }
        }
    }

    /**
     * IDLE_SCHEDULED still counts as open. With maxTopicsCount 50, 49 topics leave room and 50 do
     * not.
     */
    fun hasRoom(): Boolean = state < ProtocolState.CLOSED && subscriptions.size < maxTopicsCount

    fun containsTopic(topic: Topic): Boolean = subscriptions.containsKey(topic)

    suspend fun subscribeTopic(subscribe: Subscribe) {
        // A protocol waiting to go idle takes the topic and stays open.
        if (!atomicState.tryCancelIdle()) {
            // The topic is not stored; the Subscribe goes back through the channel to be retried.
            pubSubEventChannel.send(DelayRetrySubscribe(subscribe))
            return
        }
        subscriptions[subscribe.topic] = subscribe
        connection.sendRequest(subscribe.toProtocolRequest(userAccountProvider))
    }

    fun unsubscribeTopic(unsubscribe: Unsubscribe) {
        // An unknown or already removed topic sends nothing, so a repeated unsubscribe is a no-op.
        if (subscriptions.remove(unsubscribe.topic) == null) {
            return
        }
        connection.sendRequest(unsubscribe.toProtocolRequest(userAccountProvider))
        // When the last topic leaves, an idle close is scheduled; if the move to IDLE_SCHEDULED
        // fails, no timer starts.
        if (subscriptions.isEmpty() && atomicState.tryForwardState(ProtocolState.IDLE_SCHEDULED)) {
            jobs += coroutineScope.launch {
                delay(idleTimeoutMillis)
                // Checked again after the delay (30 s by default); a subscribe in the meantime
                // refills the map, and the close is skipped.
                if (subscriptions.isEmpty() && atomicState.tryIdling()) {
                    endConnection(NORMAL_CLOSURE_CODE, "idle", null)
                }
            }
        }
    }

    /**
     * Unlike the other endings, this sends no CleanupClosedProtocol and hands no topics back.
     */
    fun close() {
        atomicState.tryForwardState(ProtocolState.CLOSED)
        jobs.forEach { it.cancel() }
        connection.close()
    }

    private suspend fun onServerMessage(message: PubSubServerMessage) {
        when (message) {
            is PubSubServerMessage.PubSubResponse -> onResponse(message)
            is PubSubServerMessage.PubSubMessage -> {
                subscriptions[Topic(message.data.topic)]?.let {
                    pubSubEventChannel.send(PubSubEvent.Message.SubscriptionMessage(it, message.data.message))
                }
            }
            is PubSubServerMessage.PubSubAuthRevoked -> {
                // Each revoked topic held here is removed and reported once; names that aren't
                // held are skipped.
                message.data.topics.forEach { topicName ->
                    subscriptions.remove(Topic(topicName))?.let {
                        pubSubEventChannel.send(PubSubEvent.Message.SubscriptionAuthRevoked(it))
                    }
                }
            }
            is PubSubServerMessage.Pong -> pongReceived = true
            is PubSubServerMessage.Reconnect -> {
                // A server-requested reconnect ends the connection with the normal code and hands
                // the topics back.
                if (atomicState.tryForwardState(ProtocolState.CLOSED)) {
                    endConnection(NORMAL_CLOSURE_CODE, "reconnect", "reconnect")
                }
            }
        }
    }

    private suspend fun onResponse(response: PubSubServerMessage.PubSubResponse) {
        // A response whose nonce matches no pending request is ignored.
        val request = connection.popRequestByNonce(response.nonce) ?: return
        val failed = response.error.isNotEmpty()
        when (request) {
            is PubSubRequest.Listen -> request.data.topics.forEach { topicName ->
                val topic = Topic(topicName)
                if (failed) {
                    // A failed topic is removed, so it stops counting toward hasRoom and isn't
                    // resubscribed when the connection ends.
                    subscriptions.remove(topic)?.let {
                        pubSubEventChannel.send(PubSubEvent.PubSubError.SubscriptionError(Throwable(response.error), it))
                    }
                } else {
                    subscriptions[topic]?.let {
                        pubSubEventChannel.send(PubSubEvent.Message.SubscriptionRequestSucceed(it))
                    }
                }
            }
            is PubSubRequest.Unlisten -> if (failed) {
                pubSubEventChannel.send(PubSubEvent.PubSubError.UnsubscribeError(Throwable(response.error)))
            }
        }
    }

    private suspend fun onPongTimeout() {
        Logger.d(LogTag.PUB_SUB, "No PONG within $pongTimeoutMillis millis, protocol $id reconnects")
        if (atomicState.tryForwardState(ProtocolState.CLOSED)) {
            pubSubEventChannel.send(
                PubSubEvent.PubSubError.ConnectionLostError(
                    WebSocketErrorException(Throwable("PONG timeout"), ABNORMAL_CLOSURE_CODE, "pong_timeout")
                )
            )
            endConnection(ABNORMAL_CLOSURE_CODE, "pong_timeout", "pong_timeout")
        }
    }

    /**
     * The protocol leaves the supervisor's map first, then its topics are queued to be subscribed
     * again on another connection (none when it ends idle). The channel is unlimited, so the sends
     * don't suspend.
     */
    private suspend fun endConnection(code: Int, reason: String, reconnectReason: String?) {
        pubSubEventChannel.send(CleanupClosedProtocol(id, code, reason))
        if (reconnectReason != null) {
            // The list is copied before the map is cleared. With three topics, trackReconnect gets
            // 3 and three DelayRetrySubscribe events follow.
            val resubscribes = subscriptions.values.toList()
            subscriptions.clear()
            pubSubTracker.trackReconnect(resubscribes.size, reconnectReason)
            resubscribes.forEach { pubSubEventChannel.send(DelayRetrySubscribe(it)) }
        }
        // Last, since the caller may be one of these jobs.
        connection.close()
        jobs.forEach { it.cancel() }
    }

    companion object {
        private const val NORMAL_CLOSURE_CODE = 1000
        private const val ABNORMAL_CLOSURE_CODE = 1006
        private const val PONG_TIMEOUT_MILLIS = 10_000L
        private const val IDLE_TIMEOUT_MILLIS = 30_000L
    }
}
