/*
 * Runs one event loop that reads PubSubEvent values from a shared channel and sends each command,
 * message or error to its handler until a Dispose event arrives. When that happens it closes every
 * protocol and then the channel. A Subscribe is first recorded in activeSubscriptions by topic. It
 * is then placed on the first protocol with room, or on a new websocket connection, up to a
 * connection cap read from an experiment. A failed open comes back through the same channel as
 * DelayRetrySubscribe, which waits the reconnect policy's delay and then posts RetrySubscribe. Any
 * received message resets the backoff, while open failures and lost connections advance it.
 */
package tv.twitch.android.core.pubsub.network

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.pubsub.IPubSubTracker
import tv.twitch.android.core.pubsub.ISyntheticClockTestTracker
import tv.twitch.android.core.pubsub.R
import tv.twitch.android.core.pubsub.experiment.PubSubApiLimitExperiment
import tv.twitch.android.core.pubsub.models.ProtocolId
import tv.twitch.android.core.pubsub.models.PubSubEvent
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command.CleanupClosedProtocol
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command.DelayRetrySubscribe
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command.RetrySubscribe
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command.Subscribe
import tv.twitch.android.core.pubsub.models.PubSubEvent.Command.Unsubscribe
import tv.twitch.android.core.pubsub.models.PubSubEvent.Message
import tv.twitch.android.core.pubsub.models.PubSubEvent.Message.SubscriptionAuthRevoked
import tv.twitch.android.core.pubsub.models.PubSubEvent.Message.SubscriptionRequestSucceed
import tv.twitch.android.core.pubsub.models.PubSubEvent.PubSubError
import tv.twitch.android.core.pubsub.models.PubSubEvent.PubSubError.ApiLimitError
import tv.twitch.android.core.pubsub.models.PubSubEvent.PubSubError.ConnectionLostError
import tv.twitch.android.core.pubsub.models.PubSubEvent.PubSubError.OpenConnectionError
import tv.twitch.android.core.pubsub.models.PubSubEvent.PubSubError.SubscriptionError
import tv.twitch.android.core.pubsub.models.PubSubEvent.PubSubError.UnsubscribeError
import tv.twitch.android.core.pubsub.models.Topic
import tv.twitch.android.network.websocket.WebSocketConnection
import tv.twitch.android.network.websocket.WebSocketEngine
import tv.twitch.android.network.websocket.WebSocketOpenFailureException
import tv.twitch.android.network.websocket.WebSocketReconnectPolicy
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * The protocols and activeSubscriptions maps are passed in from outside, and the handlers in this
 * class change them only from inside the supervise loop.
 */
class PubSubSupervisor @Inject constructor(
    private val pubSubEventChannel: Channel<PubSubEvent>,
    private val reconnectPolicy: WebSocketReconnectPolicy,
    pubSubWebSocketEngineFactory: PubSubWebSocketEngineFactory,
    @Named(SINGLE_THREAD_COROUTINE_SCOPE) private val singleThreadCoroutineScope: CoroutineScope,
    private val protocols: ConcurrentHashMap<ProtocolId, PubSubProtocol>,
    private val activeSubscriptions: ConcurrentHashMap<Topic, Subscribe>,
    private val crashReporter: CrashReporterUtil,
    private val pubSubProtocolFactory: PubSubProtocolFactory,
    private val pubSubTracker: IPubSubTracker,
    private val syntheticClockTestTracker: ISyntheticClockTestTracker,
    private val coreDateUtil: CoreDateUtil,
    pubSubApiLimitExperiment: PubSubApiLimitExperiment
) {

    /**
     * Read once at construction. Every later connection attempt is checked against this value, not
     * against the experiment.
     */
    private val maxConnectionsCount = pubSubApiLimitExperiment.getMaxConnectionsCount()
    /**
     * One engine is created here and reused for every connection opened in tryGetNewProtocol.
     */
    private val pubSubWebSocketEngine: WebSocketEngine = pubSubWebSocketEngineFactory.create()

    /**
     * True only while supervise is looping. Delayed retries check it after waiting, so a timer
     * that outlives the loop does not send to the channel that supervise closes at the end.
     */
    private var isSupervising: Boolean = false

    /**
     * Suspends on receive and handles events one at a time, in the order they were sent. The url
     * is passed down every subscribe path, so each new connection opens to it.
     */
    suspend fun supervise(url: String) {
        isSupervising = true
        while (true) {
            when (val event = pubSubEventChannel.receive()) {
                is Command -> handleCommand(url, event)
                is Message -> handleMessage(event)
                is PubSubError -> handleError(event)
                is PubSubEvent.Dispose -> {
                    // This break leaves the while loop and moves on to teardown.
                    break
                }
            }
        }
        // Teardown order: close each protocol, empty the map, close the channel, then clear the
        // flag that delayed retries check.
        protocols.values.forEach { it.close() }
        protocols.clear()
        pubSubEventChannel.close()
        isSupervising = false
    }

    private suspend fun handleCommand(
        url: String,
        event: Command
    ) {
        when (event) {
            is Subscribe -> onSubscribe(url, event)
            is Unsubscribe -> onUnsubscribe(event)
            is CleanupClosedProtocol -> {
                // Removing the protocol takes it out of firstAvailableProtocol, subscribedProtocol
                // and activeProtocolsCount, which frees a slot under maxConnectionsCount.
                protocols.remove(event.protocolId)
                syntheticClockTestTracker.trackRRTClientDisconnect(
                    productTag = "pubsub",
                    closeCode = event.disconnectCode,
                    disconnectReason = event.disconnectReason
                )
            }
            is DelayRetrySubscribe -> delayRetrySubscribe(event.subscribe)
            is RetrySubscribe -> onRetrySubscribe(url, event.subscribe)
        }
    }

    private fun handleMessage(event: Message) {
        // Any incoming message counts as proof that a connection works, so the backoff is reset
        // before the message is dispatched.
        reconnectPolicy.resetReconnectAttemptBackoff()
        when (event) {
            is Message.SubscriptionMessage -> {
                // The payload goes only to the listener of the subscription the message belongs
                // to.
                event.subscription.listener.eventTopicData(event.message)
            }
            is SubscriptionRequestSucceed -> {
                Logger.d(LogTag.PUB_SUB, "Topic ${event.subscription.topic} subscribe successfully")
                syntheticClockTestTracker.trackRRTClientSubscribe(
                    productTag = "pubsub",
                    topic = event.subscription.topic.name,
                    successful = true
                )
                // The listener is told of success only after the synthetic-clock tracker has
                // recorded the subscribe.
                event.subscription.listener.onPubsubConnectionSucceeded()
            }
            is SubscriptionAuthRevoked -> {
                val errorMessage = "PubSub SubscriptionAuthRevoked, topic: ${event.subscription.topic}"
                Logger.d(LogTag.PUB_SUB, errorMessage)
                // A revoked subscription is reported to its listener as a failure. This branch
                // leaves its activeSubscriptions entry in place.
                event.subscription.listener.onPubsubConnectionFailed(Throwable(errorMessage))
            }
        }
    }

    private suspend fun handleError(e: PubSubError) {
        when (e) {
            is ApiLimitError -> {
                // The API limit path reports the failure, notifies the listener and tracks it, but
                // schedules no retry.
                crashReporter.throwDebugAndLogProd(
                    R.string.pubsub_hit_api_limit_error,
                    LogArg.Safe(e.subscription.topic.name)
                )
                e.subscription.listener.onPubsubConnectionFailed(e.cause)
                syntheticClockTestTracker.trackRRTClientSubscribe(
                    productTag = "pubsub",
                    topic = e.subscription.topic.name,
                    successful = false,
                    reason = e.cause?.message
                )
            }
            is OpenConnectionError -> {
                Logger.e(LogTag.PUB_SUB, "PubSub OpenConnectionError", e.cause)
                // The backoff was already advanced in tryGetNewProtocol before this error was
                // sent. The retry this queues therefore waits the new delay.
                pubSubEventChannel.send(DelayRetrySubscribe(e.subscription))
            }
            is ConnectionLostError -> {
                Logger.e(LogTag.PUB_SUB, "PubSub ConnectionLostError", e.cause)
                // A lost connection only advances the backoff. No resubscribe is queued from this
                // branch.
                reconnectPolicy.onConnectionError()
            }
            is SubscriptionError -> {
                Logger.e(LogTag.PUB_SUB, "PubSub SubscriptionError", e.cause)
                e.subscription.listener.onPubsubConnectionFailed(e.cause)
                syntheticClockTestTracker.trackRRTClientSubscribe(
                    productTag = "pubsub",
                    topic = e.subscription.topic.name,
                    successful = false,
                    reason = e.cause?.message
                )
            }
            is UnsubscribeError -> {
                Logger.e(LogTag.PUB_SUB, "PubSub UnsubscribeError", e.cause)
            }
        }
        // Every branch falls through to here, so each error type is tracked with its cause, which
        // may be null.
        pubSubTracker.trackError(e.cause)
    }

    private suspend fun onSubscribe(
        url: String,
        subscribe: Subscribe
    ) {
        // A second Subscribe for a topic that is already active is reported and dropped. The
        // earlier subscription stays as it is.
        if (activeSubscriptions.containsKey(subscribe.topic)) {
            crashReporter.throwDebugAndLogProd(
                R.string.pubsub_already_subscribed_error,
                LogArg.Safe(subscribe.topic.name)
            )
            return
        }

        // Stored before any connection attempt, so a later RetrySubscribe can be matched against
        // this entry by id.
        activeSubscriptions[subscribe.topic] = subscribe

        Logger.d(LogTag.PUB_SUB, "New subscription[${subscribe.id}] request, topic: ${subscribe.topic}")
        doSubscribe(url, subscribe)
    }

    private suspend fun onRetrySubscribe(url: String, subscribe: Subscribe) {
        // A retry goes ahead only if the stored subscription for the topic has the same id. For
        // example, if id A fails to open and the topic is then unsubscribed and subscribed again
        // as id B, the stored id is B and the retry for A is ignored. If the topic was
        // unsubscribed, the entry is null and the retry is ignored too.
        val activeSubscription = activeSubscriptions[subscribe.topic]
        if (activeSubscription != null && activeSubscription.id == subscribe.id) {
            Logger.d(LogTag.PUB_SUB, "Retry subscription[${subscribe.id}], topic: ${subscribe.topic}")
            doSubscribe(url, subscribe)
        } else {
            Logger.d(LogTag.PUB_SUB, "Ignore retry subscription[${subscribe.id}], topic: ${subscribe.topic}. Active subscription[${activeSubscription?.id}], topic: ${activeSubscription?.topic}")
        }
    }

    private suspend fun delayRetrySubscribe(subscribe: Subscribe) {
        val retrySubscribe = Command.RetrySubscribe(subscribe)
        val delayTime = reconnectPolicy.getReconnectAttemptDelay()
        // A positive delay is waited out in a separate coroutine, so the loop keeps handling
        // events meanwhile. For example, a policy delay of 2000 sends RetrySubscribe about 2
        // seconds later. A delay of zero or less sends it at once.
        if (delayTime > 0) {
            singleThreadCoroutineScope.launch {
                Logger.d(LogTag.PUB_SUB, "Delay $delayTime millis retry subscription[${subscribe.id}], topic: ${subscribe.topic}")
                delay(delayTime)
                if (isSupervising) {
                    pubSubEventChannel.send(retrySubscribe)
                }
            }
        } else {
            pubSubEventChannel.send(retrySubscribe)
        }
    }

    /**
     * Reuses the first protocol that has room before opening a new connection. If
     * tryGetNewProtocol returns null, the safe call skips subscribeTopic, and the error it sent is
     * handled later by the loop.
     */
    private suspend fun doSubscribe(
        url: String,
        subscribe: Subscribe
    ) {
        // check throws IllegalStateException when some protocol already holds the topic, and
        // nothing in this class catches it on the way out of supervise.
        check(protocols.subscribedProtocol(subscribe.topic) == null) { "${subscribe.topic} should not be a subscribed topic in protocol!" }

        // While a backoff is pending, the subscribe is deferred instead of opening a connection.
        // The DelayRetrySubscribe handler asks the policy for the delay again and waits that long.
        if (reconnectPolicy.getReconnectAttemptDelay() > 0) {
            pubSubEventChannel.send(DelayRetrySubscribe(subscribe))
            return
        }

        (protocols.firstAvailableProtocol()
            ?: tryGetNewProtocol(url, subscribe))
            ?.subscribeTopic(subscribe)
    }

    /**
     * Returns null after sending an ApiLimitError or an OpenConnectionError to the channel.
     * Otherwise it returns a started protocol that is already registered in protocols.
     */
    private suspend fun tryGetNewProtocol(
        url: String,
        subscribe: Subscribe
    ): PubSubProtocol? {
        // Only protocols whose state is below CLOSED count. For example, with a cap of 3, two open
        // protocols and one CLOSED one not yet cleaned up give a count of 2, so a new connection
        // is allowed.
        if (protocols.activeProtocolsCount() >= maxConnectionsCount) {
            pubSubEventChannel.send(ApiLimitError(subscribe, Throwable("API limit error! Cannot subscribe topic: ${subscribe.topic.name}")))
            return null
        }

        // Latency covers only the engine open call, measured with the wall-clock times from
        // coreDateUtil.
        val beforeOpenConnectionTime = coreDateUtil.currentTimeInMillis
        val connection: WebSocketConnection
        try {
            connection = pubSubWebSocketEngine.open(url, null)
        } catch (e: WebSocketOpenFailureException) {
            reconnectPolicy.onConnectionError()
            pubSubEventChannel.send(OpenConnectionError(e, subscribe))
            return null
        }
        val afterOpenConnectionTime = coreDateUtil.currentTimeInMillis
        // For example, readings of 1000 and 1250 give 250 ms, which is reported once the protocol
        // has started.
        val connectLatency = afterOpenConnectionTime - beforeOpenConnectionTime
        syntheticClockTestTracker.trackRRTClientConnect("pubsub")

        val newProtocol = pubSubProtocolFactory.create(
            connection,
            pubSubEventChannel,
            singleThreadCoroutineScope
        )

        // Registered by its id, which is the same key that CleanupClosedProtocol later removes.
        protocols[newProtocol.id] = newProtocol
        // Started before it is returned, so doSubscribe calls subscribeTopic on a running
        // protocol.
        newProtocol.start()
        pubSubTracker.trackConnectLatency(connectLatency)
        return newProtocol
    }

    private fun onUnsubscribe(unsubscribe: Unsubscribe) {
        // remove returns null when the topic was never subscribed. On success the entry is gone,
        // so any pending retry for it will be ignored by onRetrySubscribe.
        if (activeSubscriptions.remove(unsubscribe.topic) == null) {
            crashReporter.throwDebugAndLogProd(
                R.string.pubsub_not_subscribed_error,
                LogArg.Safe(unsubscribe.topic.name)
            )
        } else {
            Logger.d(LogTag.PUB_SUB, "Unsubscribe request, topic: ${unsubscribe.topic}")
            // If no protocol holds the topic yet, for example while it waits for a retry, no
            // protocol is told to unsubscribe.
            protocols.subscribedProtocol(unsubscribe.topic)?.unsubscribeTopic(unsubscribe)
        }
    }

    /**
     * Returns the first protocol whose hasRoom is true, following ConcurrentHashMap iteration
     * order, which is not insertion order. It returns null when the map is empty or every protocol
     * is full.
     */
    private fun ConcurrentHashMap<ProtocolId, PubSubProtocol>.firstAvailableProtocol() =
        entries.firstOrNull {
            it.value.hasRoom()
        }?.value

    /**
     * Returns the first protocol that reports holding the topic, or null if none does.
     */
    private fun ConcurrentHashMap<ProtocolId, PubSubProtocol>.subscribedProtocol(topic: Topic) =
        entries.firstOrNull {
            it.value.containsTopic(topic)
        }?.value

    /**
     * Depends on the ordering of ProtocolState, where every state before CLOSED counts as active.
     * The filter builds a new map on each call just to take its size.
     */
    private fun ConcurrentHashMap<ProtocolId, PubSubProtocol>.activeProtocolsCount() =
        filter { it.value.state < ProtocolState.CLOSED }.size
}
