/*
 * Runs one WSD web socket: start launches one coroutine that parses each socket message and
 * another that waits for the connection's error. A welcome completes the session id that
 * getSessionId awaits. Notifications of subscribed topics are forwarded once each, with repeats
 * dropped by message id. A server reconnect request hands the subscriptions to a new connection
 * through the event channel. The session ends when onUnsubscribe empties its topics, when close is
 * called, or on a socket error; an error fails pending getSessionId calls and, unless a reconnect
 * was under way, asks for every topic to be subscribed again later.
 */
package tv.twitch.android.core.hermes.network.wsd

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import tv.twitch.android.core.hermes.models.HermesEvent
import tv.twitch.android.core.hermes.models.HermesEvent.Command.DelayRetryProspectiveConnect
import tv.twitch.android.core.hermes.models.HermesEvent.Command.ProspectiveConnect.Reconnect
import tv.twitch.android.core.hermes.models.HermesEvent.Command.ProspectiveConnect.Subscribe
import tv.twitch.android.core.hermes.models.HermesEvent.Command.Unsubscribe
import tv.twitch.android.core.hermes.models.HermesEvent.HermesError
import tv.twitch.android.core.hermes.models.SessionId
import tv.twitch.android.core.hermes.models.SessionInstanceId
import tv.twitch.android.core.hermes.models.Topic
import tv.twitch.android.core.hermes.models.WsdMetadata
import tv.twitch.android.core.hermes.models.WsdProtocolMessage
import tv.twitch.android.core.hermes.models.WsdSessionIdNotAvailableException
import tv.twitch.android.core.hermes.models.WsdSettings
import tv.twitch.android.network.websocket.WebSocketErrorException

/**
 * One WSD web socket and the topics subscribed on it. It learns its session id from the server's
 * welcome, hands each notification of its topics to the supervisor once, follows the server's
 * reconnect request, and reports its end; topics of a session that ended unasked are handed back
 * to be subscribed again.
 */
class WsdSession internal constructor(
    private val webSocketConnection: WsdConnection,
    private val hermesEventChannel: Channel<HermesEvent>,
    private val coroutineScope: CoroutineScope,
    activeSubscriptions: Set<Subscribe>,
    private val wsdSettings: WsdSettings,
    private val sessionIdTimeoutMillis: Long = SESSION_ID_TIMEOUT_MILLIS,
) {
    /**
     * Names this session in the SessionClosed events it sends; each WsdSession draws a new random
     * one.
     */
    val instanceId = SessionInstanceId()

    private val state = AtomicWsdSessionState()
    /**
     * Keyed by topic, so a later Subscribe for the same topic replaces the earlier one; it is read
     * from socket coroutines and written by callers, hence the concurrent map.
     */
    private val subscriptions = ConcurrentHashMap(activeSubscriptions.associateBy { it.topic })
    private val sessionId = CompletableDeferred<SessionId>()
    /**
     * Insertion-ordered, so first() is the oldest id and the one evicted; it is guarded by its own
     * lock in remember.
     */
    private val recentMessageIds = LinkedHashSet<String>()
    private val jobs = mutableListOf<Job>()

    /**
     * Written in remember and read when a reconnect url is built; volatile so the reading thread
     * sees the latest id.
     */
    @Volatile
    private var lastMessageId: String? = null

    val isAvailable: Boolean
        get() = state.isAvailableState

    fun containsTopic(topic: Topic): Boolean = subscriptions.containsKey(topic)

    fun onSubscribe(subscribe: Subscribe) {
        subscriptions[subscribe.topic] = subscribe
    }

    /**
     * WSD takes no inbound traffic, so a topic is left by closing the session once it holds none.
     */
    fun onUnsubscribe(unsubscribe: Unsubscribe) {
        subscriptions.remove(unsubscribe.topic)
        // The end is reported only when tryClose returns true, the same test onConnectionError
        // makes before it reports.
        if (subscriptions.isEmpty() && state.tryClose()) {
            // The channel is unlimited, so this never fails while it is open.
            hermesEventChannel.trySend(HermesEvent.Message.SessionClosed(instanceId, NORMAL_CLOSURE_CODE, "no topic left"))
            close()
        }
    }

    fun start() {
        // Messages reach onProtocolMessage one at a time, in arrival order, inside this single
        // coroutine; a message for which parse returns null is dropped.
        jobs += coroutineScope.launch {
            webSocketConnection.observeSocketMessages().collect { message ->
                webSocketConnection.parse(message)?.let { onProtocolMessage(it) }
            }
        }
        jobs += coroutineScope.launch {
            onConnectionError(webSocketConnection.observeError())
        }
    }

    /**
     * Suspends until the server's welcome names the session.
     */
    suspend fun getSessionId(): SessionId =
        try {
            // Example: a socket error before the welcome fails sessionId with that
            // WebSocketErrorException, which await rethrows and the catch below wraps; no welcome
            // within the default 10 000 ms gives a timeout, wrapped the same way.
            withTimeout(sessionIdTimeoutMillis) { sessionId.await() }
        } catch (e: TimeoutCancellationException) {
            throw WsdSessionIdNotAvailableException(e)
        } catch (e: WebSocketErrorException) {
            throw WsdSessionIdNotAvailableException(e)
        }

    fun close() {
        // The state is marked closed first, so a connection error that follows finds tryClose
        // false and returns without reporting.
        state.tryClose()
        webSocketConnection.close()
        jobs.forEach { it.cancel() }
    }

    private suspend fun onProtocolMessage(message: WsdProtocolMessage) {
        when (message) {
            is WsdProtocolMessage.Welcome -> {
                state.tryConnected()
                // complete is ignored once the deferred is done, so a repeated welcome keeps the
                // first session id.
                sessionId.complete(SessionId(message.payload.session.id))
                remember(message.metadata)
            }
            is WsdProtocolMessage.KeepAlive -> remember(message.metadata)
            is WsdProtocolMessage.Notification -> onNotification(message)
            is WsdProtocolMessage.Reconnect -> {
                // Remembered before the url is built, so the reconnect message's own id, when it
                // has one, becomes the last message id passed to getUrl.
                remember(message.metadata)
                // The server keeps the subscriptions; the new session takes them over, and this
                // one ends when the server closes it.
                if (state.tryReconnecting()) {
                    // Sent only when tryReconnecting returns true, and carries a snapshot of the
                    // current subscriptions.
                    hermesEventChannel.send(
                        Reconnect(
                            url = wsdSettings.getUrl(message.payload.session.reconnectUrl, lastMessageId),
                            subscriptions = subscriptions.values.toSet()
                        )
                    )
                }
            }
        }
    }

    private suspend fun onNotification(notification: WsdProtocolMessage.Notification) {
        val metadata = notification.metadata
        val messageType = metadata.messageType.orEmpty()
        // A repeated message id is reported as an error and not delivered; a notification with no
        // id never counts as a repeat.
        if (!remember(metadata)) {
            hermesEventChannel.send(
                HermesError.DuplicateMessageError(Throwable("Duplicate message ${metadata.messageId}"), messageType)
            )
            return
        }
        // A notification without a topic becomes Topic("") and is reported as unsubscribed unless
        // a subscription has that name.
        val topic = Topic(metadata.topic.orEmpty())
        val subscription = subscriptions[topic]
        if (subscription == null) {
            hermesEventChannel.send(
                HermesError.NotificationOfUnsubscribedTopicError(Throwable("Notification of unsubscribed topic $topic"), topic)
            )
        } else {
            hermesEventChannel.send(HermesEvent.Message.NotificationMessage(subscription, metadata, notification.payload))
        }
    }

    /**
     * Keeps the last message id (for the reconnect url) and the recent ones; returns false for an
     * id seen before.
     */
    private fun remember(metadata: WsdMetadata): Boolean {
        // With no id nothing is kept, and lastMessageId stays as it was.
        val messageId = metadata.messageId ?: return true
        synchronized(recentMessageIds) {
            if (!recentMessageIds.add(messageId)) {
                return false
            }
            if (recentMessageIds.size > RECENT_MESSAGE_IDS_COUNT) {
                // For example, the 101st distinct id raises the size to 101, so the oldest is
                // removed and 100 remain.
                recentMessageIds.remove(recentMessageIds.first())
            }
        }
        lastMessageId = messageId
        return true
    }

    private suspend fun onConnectionError(error: WebSocketErrorException) {
        // Read before tryClose, because tryClose changes the state.
        val wasReconnecting = state.get() == AtomicWsdSessionState.SessionState.RECONNECTING
        if (!state.tryClose()) {
            // Closed by the client.
            return
        }
        sessionId.completeExceptionally(error)
        hermesEventChannel.send(HermesEvent.Message.SessionClosed(instanceId, error.code, error.reason.orEmpty()))
        // During a reconnect the Reconnect event has already carried the subscriptions to a new
        // session, so no retry is queued.
        if (!wasReconnecting) {
            hermesEventChannel.send(
                if (error.code == ABNORMAL_CLOSURE_CODE) {
                    HermesError.ConnectionLostError(error)
                } else {
                    HermesError.UnexpectedCloseError(error)
                }
            )
            subscriptions.values.forEach { hermesEventChannel.send(DelayRetryProspectiveConnect(it)) }
        }
        webSocketConnection.close()
    }

    companion object {
        private const val NORMAL_CLOSURE_CODE = 1000
        private const val ABNORMAL_CLOSURE_CODE = 1006
        private const val SESSION_ID_TIMEOUT_MILLIS = 10_000L
        private const val RECENT_MESSAGE_IDS_COUNT = 100
    }
}
