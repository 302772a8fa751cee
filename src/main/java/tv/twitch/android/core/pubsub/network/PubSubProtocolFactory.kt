/*
 * Builds one PubSubProtocol for each websocket it is given. The raw connection is wrapped by the
 * connection factory, and the event channel and coroutine scope come from the caller. The user
 * account provider and the tracker are the injected ones, so they are shared by every protocol
 * this factory makes.
 */
package tv.twitch.android.core.pubsub.network

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import tv.twitch.android.core.pubsub.IPubSubTracker
import tv.twitch.android.core.pubsub.models.PubSubEvent
import tv.twitch.android.core.user.UserAccountProvider
import tv.twitch.android.network.websocket.WebSocketConnection
import tv.twitch.android.provider.experiments.SavantValueProvider

class PubSubProtocolFactory @Inject constructor(
    private val pubSubConnectionFactory: PubSubConnectionFactory,
    private val userAccountProvider: UserAccountProvider,
    private val pubSubTracker: IPubSubTracker,
    private val savantValueProvider: SavantValueProvider
) {
    /**
     * The topic limit and ping interval are read from the settings service for each new protocol;
     * an unset interval falls back to the default.
     */
    fun create(
        webSocketConnection: WebSocketConnection,
        pubSubEventChannel: Channel<PubSubEvent>,
        coroutineScope: CoroutineScope
    ): PubSubProtocol =
        PubSubProtocol(
            connection = pubSubConnectionFactory.create(webSocketConnection),
            pubSubEventChannel = pubSubEventChannel,
            coroutineScope = coroutineScope,
            userAccountProvider = userAccountProvider,
            pubSubTracker = pubSubTracker,
            maxTopicsCount = savantValueProvider.pubSubMaxTopicsPerConnection,
            pingIntervalMillis = savantValueProvider.pubSubHeartbeatInterval.takeIf { it > 0 } ?: DEFAULT_PING_INTERVAL_MILLIS
        )

    companion object {
        // Four minutes, or 240,000 ms. A heartbeat value of 0 or below gives this default, while a
        // positive value such as 30,000 is passed through as is.
        private val DEFAULT_PING_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(4)
    }
}
