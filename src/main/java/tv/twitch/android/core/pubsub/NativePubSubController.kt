/*
 * Forwards topic subscribe and unsubscribe requests as commands onto a shared event channel, and
 * starts the connection supervisor for the configured endpoint when constructed. Each request
 * launches its own coroutine in the single-thread scope, so callers return before the command is
 * sent.
 */
package tv.twitch.android.core.pubsub

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import tv.twitch.android.core.pubsub.models.GenericSubscriberListener
import tv.twitch.android.core.pubsub.models.PubSubEvent
import tv.twitch.android.core.pubsub.models.Topic
import tv.twitch.android.core.pubsub.network.PubSubSupervisor
import tv.twitch.android.core.pubsub.network.SINGLE_THREAD_COROUTINE_SCOPE

@Singleton
class NativePubSubController @Inject constructor(
    @Named("PubSubEndpointUrl")
    val pubSubWebSocketEndpointUrl: String,
    @Named(SINGLE_THREAD_COROUTINE_SCOPE)
    private val singleThreadCoroutineScope: CoroutineScope,
    private val pubSubEventChannel: Channel<PubSubEvent>,
    private val connectionSupervisor: PubSubSupervisor,
) {
    init {
        // Launched from init, so supervision begins as soon as the instance is built, in the same
        // scope used for the commands below.
        singleThreadCoroutineScope.launch {
            connectionSupervisor.supervise(pubSubWebSocketEndpointUrl)
        }
    }

    fun clientName(): String {
        return CLIENT_NAME
    }

    fun connectGenericTopicListener(
        topic: String,
        userId: Int,
        listener: GenericSubscriberListener
    ) {
        // send can suspend while the channel is full, so it runs inside launch; the listener
        // travels inside the command, and its callbacks report data and connection results for
        // this topic.
        singleThreadCoroutineScope.launch {
            pubSubEventChannel.send(
                PubSubEvent.Command.Subscribe(
                    topic = Topic(topic),
                    userId = userId,
                    listener = listener
                )
            )
        }
    }

    fun disconnectGenericTopicListener(topic: String) {
        // Only the topic is needed here; no listener or user id is sent with the unsubscribe.
        singleThreadCoroutineScope.launch {
            pubSubEventChannel.send(
                PubSubEvent.Command.Unsubscribe(
                    topic = Topic(topic)
                )
            )
        }
    }

    companion object {
        private const val CLIENT_NAME = "Native-Kotlin"
    }
}
