/*
 * Turns one shared stream of responses into per-topic flows and counts live collectors for each
 * topic. Starting a collection bumps the topic's count and sends a subscribe command on the event
 * channel. Ending a collection lowers the count, and only the last collector of a topic sends an
 * unsubscribe. A lock guards the plain count map.
 */
package tv.twitch.android.core.hermes

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription
import tv.twitch.android.core.hermes.models.HermesEvent
import tv.twitch.android.core.hermes.models.HermesResponse
import tv.twitch.android.core.hermes.models.Topic

@Singleton
class HermesController @Inject constructor(
    private val hermesEventChannel: Channel<HermesEvent>,
    private val hermesSupervisor: HermesSupervisor,
    private val hermesResponseFlow: MutableSharedFlow<HermesResponse>,
    private val hermesTopicSubscriptionCountMap: HashMap<Topic, Int>
) {
    /**
     * Guards the count map, which is a non-thread-safe HashMap touched from collectors'
     * coroutines.
     */
    private val lock = Any()

    init {
        hermesSupervisor.supervise()
    }

    fun subscribeTopicAsFlow(topic: String): Flow<HermesResponse> {
        val topicObject = Topic(topic)
        return hermesResponseFlow
            .onSubscription {
                synchronized(lock) {
                    // First collector of a topic stores 1, a second stores 2.
                    hermesTopicSubscriptionCountMap[topicObject] = (hermesTopicSubscriptionCountMap[topicObject] ?: 0) + 1
                }
                // Sent on every collection, not just the first; counts only decide unsubscribing.
                hermesEventChannel.send(HermesEvent.Command.ProspectiveConnect.Subscribe(topicObject))
            }
            .filter { response ->
                response.topic.name == topic
            }
            .onCompletion {
                // Runs on normal end, error or cancellation; the flag carries the decision out of
                // the lock because a suspending send cannot run inside synchronized.
                var shouldUnsubscribe = false
                synchronized(lock) {
                    // Count 2 becomes 1 with no command; count 1 drops the entry and unsubscribes;
                    // a missing entry does nothing.
                    hermesTopicSubscriptionCountMap[topicObject]?.let { subscriptionCount ->
                        if (subscriptionCount == 1) {
                            shouldUnsubscribe = true
                            hermesTopicSubscriptionCountMap.remove(topicObject)
                        }
                        if (subscriptionCount > 1) {
                            hermesTopicSubscriptionCountMap[topicObject] = subscriptionCount - 1
                        }
                    }
                }
                if (shouldUnsubscribe) {
                    hermesEventChannel.send(HermesEvent.Command.Unsubscribe(topicObject))
                }
            }
    }
}
