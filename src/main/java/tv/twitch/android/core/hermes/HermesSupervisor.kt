/*
 * Runs a single event loop that drains a channel of Hermes events and uses it to manage WebSocket
 * sessions, topic subscriptions and connection retries, publishing results to a shared response
 * flow. A Subscribe is recorded in activeSubscriptions, then placed on an available session or on
 * a newly opened one, after which the GraphQL client subscribes the topic with that session's id.
 * Failed opens come back through the channel as errors, become delayed retries, and are dropped if
 * their subscription is no longer current by the time they run. supervise must be running for any
 * event to be handled, and a Dispose event ends it, closing every session and the channel.
 */
package tv.twitch.android.core.hermes

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.hermes.models.HermesEvent
import tv.twitch.android.core.hermes.models.HermesEvent.Command
import tv.twitch.android.core.hermes.models.HermesEvent.Command.DelayRetryProspectiveConnect
import tv.twitch.android.core.hermes.models.HermesEvent.Command.ProspectiveConnect
import tv.twitch.android.core.hermes.models.HermesEvent.Command.ProspectiveConnect.Reconnect
import tv.twitch.android.core.hermes.models.HermesEvent.Command.ProspectiveConnect.Subscribe
import tv.twitch.android.core.hermes.models.HermesEvent.Command.RetryProspectiveConnect
import tv.twitch.android.core.hermes.models.HermesEvent.Command.Unsubscribe
import tv.twitch.android.core.hermes.models.HermesEvent.Dispose
import tv.twitch.android.core.hermes.models.HermesEvent.HermesError
import tv.twitch.android.core.hermes.models.HermesEvent.Message
import tv.twitch.android.core.hermes.models.HermesResponse
import tv.twitch.android.core.hermes.models.HermesResponse.NotificationMessage
import tv.twitch.android.core.hermes.models.HermesResponse.SubscribeSuccessful
import tv.twitch.android.core.hermes.models.HermesResponse.SubscribeUnsuccessful
import tv.twitch.android.core.hermes.models.SessionInstanceId
import tv.twitch.android.core.hermes.models.Topic
import tv.twitch.android.core.hermes.models.WsdSessionIdNotAvailableException
import tv.twitch.android.core.hermes.models.WsdSettings
import tv.twitch.android.core.hermes.network.HermesGqlClient
import tv.twitch.android.core.hermes.network.wsd.WsdSession
import tv.twitch.android.core.hermes.network.wsd.WsdSessionFactory
import tv.twitch.android.core.hermes.network.wsd.WsdWebSocketEngineFactory
import tv.twitch.android.network.websocket.WebSocketOpenFailureException
import tv.twitch.android.network.websocket.WebSocketReconnectPolicy
import tv.twitch.android.shared.analytics.SyntheticClockTestTracker
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag.HERMES
import tv.twitch.android.util.Logger

/**
 * Every handler is reached only from the loop in supervise, which runs on the single-thread scope,
 * so events are handled one at a time in channel order.
 */
class HermesSupervisor @Inject internal constructor(
    @Named("WsdEndpointUrl") private val theWsdEndpointUrl: String,
    private val hermesEventChannel: Channel<HermesEvent>,
    private val wsdSessions: ConcurrentHashMap<SessionInstanceId, WsdSession>,
    wsdWebSocketEngineFactory: WsdWebSocketEngineFactory,
    private val wsdSessionFactory: WsdSessionFactory,
    private val hermesGqlClient: HermesGqlClient,
    private val reconnectPolicy: WebSocketReconnectPolicy,
    @Named("TheHermesSingleThreadCoroutineScope") private val singleThreadCoroutineScope: CoroutineScope,
    private val activeSubscriptions: ConcurrentHashMap<Topic, Subscribe>,
    private val crashReporter: CrashReporterUtil,
    private val wsdSettings: WsdSettings,
    private val hermesResponseFlow: MutableSharedFlow<HermesResponse>,
    private val syntheticClockTestTracker: SyntheticClockTestTracker,
) {

    /**
     * Created once, and shared by every session this supervisor opens.
     */
    private val hermesWebSocketEngine = wsdWebSocketEngineFactory.create()

    /**
     * Read by delayed-retry coroutines after they wake, and cleared only after shutdown, so a
     * retry that wakes after Dispose does not send to the closed channel.
     */
    @Volatile
    private var isSupervising = false

    /**
     * The loop ends only on a Dispose event; until then, receive suspends while the channel is
     * empty. The returned Job is the loop itself.
     */
    fun supervise(): Job = singleThreadCoroutineScope.launch {
        isSupervising = true
        var event = hermesEventChannel.receive()
        while (event !is Dispose) {
            when (event) {
                is Command -> handleCommand(event)
                is Message -> handleMessage(event)
                is HermesError -> handleError(event)
                is Dispose -> Unit
            }
            event = hermesEventChannel.receive()
        }
        // Sessions are closed and forgotten before the channel is closed, so nothing is left
        // registered against a loop that no longer runs.
        wsdSessions.values.forEach { it.close() }
        wsdSessions.clear()
        hermesEventChannel.close()
        isSupervising = false
    }

    private suspend fun handleCommand(command: Command) {
        when (command) {
            is ProspectiveConnect -> handleProspectiveConnect(command)
            is RetryProspectiveConnect -> retryProspectiveConnect(command.prospectiveConnect)
            is DelayRetryProspectiveConnect -> delayRetryProspectiveConnect(command.prospectiveConnect)
            is Unsubscribe -> onUnsubscribe(command)
        }
    }

    private suspend fun handleProspectiveConnect(connect: ProspectiveConnect) {
        when (connect) {
            is Subscribe -> onSubscribe(connect)
            is Reconnect -> retryProspectiveConnect(connect)
        }
    }

    /**
     * A second Subscribe for a topic already tracked is logged and dropped, and the first one's id
     * stays the active one.
     */
    private suspend fun onSubscribe(subscribe: Subscribe) {
        if (activeSubscriptions.containsKey(subscribe.topic)) {
            Logger.d(HERMES, "${subscribe.topic} topic is already subscribed in Hermes!")
            return
        }
        // Stored before any connection attempt, so later retries can compare their subscription id
        // against this entry in isStillActive.
        activeSubscriptions[subscribe.topic] = subscribe

        Logger.d(HERMES, "New subscription[${subscribe.id}] request, topic: ${subscribe.topic}")

        // If a session already holds this topic, error throws, and the exception escapes the
        // handler and ends the loop coroutine.
        throwIfSubscribedInSession(subscribe)

        processProspectiveConnectWithDelayCheck(subscribe)
    }

    /**
     * Handles both retries and Reconnect commands. Only subscriptions whose topic still maps to
     * the same id survive, and nothing happens if none do. For Reconnect, the survivors replace
     * the original set: a Reconnect for A(id 1) and B(id 2) after B was unsubscribed reconnects
     * with only A. For Subscribe, the filter only gates the attempt. The local name shadows the
     * field.
     */
    private suspend fun retryProspectiveConnect(connect: ProspectiveConnect) {
        val activeSubscriptions = connect.subscriptions.filter { isStillActive(it) }.toSet()
        if (activeSubscriptions.isNotEmpty()) {
            when (connect) {
                is Subscribe -> {
                    throwIfSubscribedInSession(connect)
                    processProspectiveConnectWithDelayCheck(connect)
                }
                is Reconnect -> processProspectiveConnectWithDelayCheck(
                    connect.copy(
                        subscriptions = activeSubscriptions
                    )
                )
            }
        }
    }

    private suspend fun processProspectiveConnectWithDelayCheck(connect: ProspectiveConnect) {
        // While the policy reports a positive delay, the attempt is re-queued as a DelayRetry
        // event instead of connecting now, so the loop keeps handling other events.
        if (reconnectPolicy.getReconnectAttemptDelay() > 0) {
            hermesEventChannel.send(DelayRetryProspectiveConnect(connect))
        } else {
            processProspectiveConnect(connect)
        }
    }

    /**
     * The delay is read again here. If it is positive, a child coroutine on the same scope waits
     * that many milliseconds and then queues a RetryProspectiveConnect. That retry runs
     * isStillActive and the delay check again before any connection is tried.
     */
    private suspend fun delayRetryProspectiveConnect(prospectiveConnect: ProspectiveConnect) {
        val retryProspectiveConnect = RetryProspectiveConnect(prospectiveConnect)
        val timeDelay = reconnectPolicy.getReconnectAttemptDelay()
        if (timeDelay > 0) {
            singleThreadCoroutineScope.launch {
                Logger.d(HERMES, "Delay $timeDelay millis retry prospectiveConnect: $prospectiveConnect")
                delay(timeDelay)
                if (isSupervising) {
                    hermesEventChannel.send(retryProspectiveConnect)
                }
            }
        } else {
            hermesEventChannel.send(retryProspectiveConnect)
        }
    }

    /**
     * A Reconnect opens a new session at its own url and stops there, without a GraphQL call. A
     * Subscribe joins the first available session, or opens one at the settings-derived url. A
     * null result means the open failed and an error event was already queued.
     */
    private suspend fun processProspectiveConnect(connect: ProspectiveConnect) {
        val wsdSession = when (connect) {
            is Reconnect -> {
                tryCreateWsdSession(connect.url, connect)
                return
            }
            is Subscribe -> {
                val availableSession = wsdSessions.firstAvailableSession()
                availableSession?.let {
                    availableSession.onSubscribe(connect)
                    availableSession
                } ?: tryCreateWsdSession(
                    url = wsdSettings.getUrl(theWsdEndpointUrl),
                    connect = connect,
                )
            }
        } ?: return

        val sessionId = try {
            wsdSession.getSessionId()
        } catch (e: WsdSessionIdNotAvailableException) {
            // Without a session id the subscription is abandoned.
            return
        }
        // The cast cannot fail, because the Reconnect branch returned earlier.
        hermesGqlClient.subscribeTopicWithSessionId((connect as Subscribe).topic, sessionId)
    }

    /**
     * On an open failure, the policy is told of the error and an OpenConnectionError carrying the
     * connect is queued, which handleError turns into a delayed retry; null is returned. On
     * success, the session is registered in the map before start, so the lookups below can find
     * it.
     */
    private suspend fun tryCreateWsdSession(url: String, connect: ProspectiveConnect): WsdSession? {
        val webSocketConnection = try {
            hermesWebSocketEngine.open(url, null)
        } catch (openFailure: WebSocketOpenFailureException) {
            reconnectPolicy.onConnectionError()
            hermesEventChannel.send(HermesError.OpenConnectionError(openFailure, connect))
            return null
        }
        syntheticClockTestTracker.trackRRTClientConnect(NETWORK_CLIENT_TYPE)
        val wsdSession = wsdSessionFactory.create(webSocketConnection, connect.subscriptions)
        wsdSessions.put(wsdSession.instanceId, wsdSession)
        wsdSession.start()
        return wsdSession
    }

    /**
     * The removed entry is the stored Subscribe, not the command. An unknown topic is reported
     * through the crash reporter and otherwise ignored.
     */
    private fun onUnsubscribe(unsubscribe: Unsubscribe) {
        val subscribed = activeSubscriptions.remove(unsubscribe.topic)
        if (subscribed == null) {
            crashReporter.throwDebugAndLogProd(
                R.string.hermes_topic_not_subscribed_error,
                LogArg.Safe(unsubscribe.topic.name)
            )
            return
        } else {
            Logger.d(HERMES, "Unsubscribe request, topic: ${unsubscribe.topic}")
        }

        // The owning session is found by topic; if no session holds it, only the map entry is
        // removed.
        val session = wsdSessions.subscribedSession(subscribed)
        session?.onUnsubscribe(unsubscribe)
    }

    private suspend fun handleMessage(message: Message) {
        // Every incoming message, of any kind, resets the reconnect backoff, so the next failure
        // starts from the policy's initial delay.
        reconnectPolicy.resetReconnectAttemptBackoff()
        when (message) {
            is Message.SubscriptionSuccessful -> hermesResponseFlow.emit(SubscribeSuccessful(message.topic))
            is Message.NotificationMessage -> hermesResponseFlow.emit(
                NotificationMessage(
                    message.subscription.topic,
                    message.metadata,
                    message.content,
                )
            )
            is Message.SessionClosed -> {
                // Removing the closed session keeps firstAvailableSession and subscribedSession
                // from returning it.
                wsdSessions.remove(message.sessionInstanceId)
                syntheticClockTestTracker.trackRRTClientDisconnect(
                    NETWORK_CLIENT_TYPE,
                    message.code,
                    message.reason
                )
            }
        }
    }

    /**
     * Every error is logged first. Only OpenConnectionError leads to a retry, and only
     * ConnectionLostError also records a connection error with the policy. Notification and
     * duplicate-message errors are only logged.
     */
    private suspend fun handleError(e: HermesError) {
        Logger.e(HERMES, e.categoryName, e.cause)
        when (e) {
            is HermesError.OpenConnectionError -> hermesEventChannel.send(
                DelayRetryProspectiveConnect(e.prospectiveConnect)
            )
            is HermesError.SubscriptionError -> {
                hermesResponseFlow.emit(SubscribeUnsuccessful(e.topic, e.cause))
            }
            is HermesError.ConnectionLostError -> {
                reconnectPolicy.onConnectionError()
                hermesGqlClient.dispose()
            }
            is HermesError.UnexpectedCloseError -> hermesGqlClient.dispose()
            is HermesError.NotificationOfUnsubscribedTopicError,
            is HermesError.DuplicateMessageError ->
                Unit
        }
    }

    private fun ConcurrentHashMap<SessionInstanceId, WsdSession>.firstAvailableSession(): WsdSession? {
        // Picks the first session in the map's iteration order, which for ConcurrentHashMap is not
        // insertion order, whose isAvailable is true; null means a new session must be opened.
        return this.entries.firstNotNullOfOrNull { entry -> entry.value.takeIf(WsdSession::isAvailable) }
    }

    private fun ConcurrentHashMap<SessionInstanceId, WsdSession>.subscribedSession(subscribe: Subscribe): WsdSession? {
        // Matches by topic alone, so a session holding the topic under a different subscription id
        // still matches.
        return this.entries.firstNotNullOfOrNull { entry ->
            entry.value.takeIf {
                it.containsTopic(subscribe.topic)
            }
        }
    }

    /*
    * Check if subscription is still active before handling the connect event.
    * If in the meantime the topic is unsubscribed or subscribed again (with another subscription id),
    * then ignore the connect event associated with this retry.
    */
    private fun isStillActive(it: Subscribe): Boolean {
        // If topic X is stored with id 7, a retry carrying id 5 for X returns false and is
        // ignored, as does any retry for a topic with no entry.
        val activeSubscription = activeSubscriptions[it.topic]
        val isSameId = activeSubscription?.id == it.id
        if (isSameId) {
            Logger.d(HERMES, "Retry subscription[${it.id}], topic: ${it.topic}")
        } else {
            Logger.d(
                HERMES,
                "Ignore retry subscription[${it.id}], topic: ${it.topic}. " +
                    "Active subscription[${activeSubscription?.id}], topic: ${activeSubscription?.topic}"
            )
        }
        return isSameId
    }

    private fun throwIfSubscribedInSession(subscribe: Subscribe) {
        wsdSessions.subscribedSession(subscribe)?.let {
            error("${subscribe.topic} should not be a subscribed topic in session!")
        }
    }

    companion object {
        /**
         * Client type label passed to the tracker on both connect and disconnect.
         */
        private const val NETWORK_CLIENT_TYPE = "wsd"
    }
}
