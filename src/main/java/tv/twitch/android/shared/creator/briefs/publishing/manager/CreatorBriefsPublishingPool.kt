/*
 * Hands out random UUID keys, each tied to a publishing manager from the provider that is prepared
 * with this pool's shared event dispatcher and upload scope. Publish, retry and cancel calls are
 * then routed to that manager by key, so getPublisherId must come first. A second map records when
 * each key was last created, published or retried. Every public call except eventObserver ends by
 * sweeping out keys idle for over ten minutes and resetting their managers. Calls with an unknown
 * or expired key do nothing beyond that sweep.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager

import io.reactivex.Flowable
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository

@Singleton
class CreatorBriefsPublishingPool @Inject constructor(
    private val managerProvider: Provider<CreatorBriefsPublishingManager>,
    @Named("videoAssetUploadCoroutineScope") private val publishingScope: CoroutineScope
) {
    /**
     * Both maps are keyed by publisher id and are added to and removed from together, so a key
     * present in one is present in the other.
     */
    private val publishingPool: MutableMap<String, CreatorBriefsPublishingManager> = mutableMapOf()
    private val publishingTime: MutableMap<String, Long> = mutableMapOf()

    private val eventDispatcher = EventDispatcher<Event>()
    fun eventObserver(): Flowable<Event> = eventDispatcher.eventObserver()

    fun getPublisherId(): String {
        val publisherId = UUID.randomUUID().toString()
        // The manager gets the pool's dispatcher, so its events reach every eventObserver
        // subscriber, not just the caller.
        val publisher = managerProvider.get().apply {
            prepareForPublishing(publisherId, eventDispatcher, publishingScope)
        }
        publishingPool[publisherId] = publisher
        publishingTime[publisherId] = now()

        maintainPool()

        return publisherId
    }

    fun publishBrief(
        publisherId: String,
        aggregateBriefState: CreatorBriefAggregateStateRepository.AggregateBriefState
    ) {
        // Refreshing the timestamp before publishing keeps an active key from being dropped by the
        // sweep that follows.
        publishingPool[publisherId]?.let {
            publishingTime[publisherId] = now()
            it.publishBrief(aggregateBriefState)
        }
        maintainPool()
    }

    fun retryPublish(publisherId: String) {
        publishingPool[publisherId]?.let {
            publishingTime[publisherId] = now()
            it.retryFailedPublish()
        }
        maintainPool()
    }

    fun cancelPublish(publisherId: String)  {
        // The manager is reset before both map entries are dropped; an unknown id is ignored.
        publishingPool[publisherId]?.let {
            it.resetPublisher()
            publishingPool.remove(publisherId)
            publishingTime.remove(publisherId)
        }
        maintainPool()
    }

    // Resets and drops publishers that have been idle longer than the timeout.
    private fun maintainPool() {
        val now = now()

        val iterator = publishingTime.entries.iterator()
        while (iterator.hasNext()) {
            val (key, timestamp) = iterator.next()
            // Example: a key last touched at 0 ms is swept by any call at 600001 ms or later,
            // because the check is strictly greater than 600000.
            if (now - timestamp > publishingPollTimeoutMs) {
                publishingPool.remove(key)?.resetPublisher()
                // Removing through the iterator avoids a concurrent modification error while
                // looping over the map.
                iterator.remove()
            }
        }
    }

    private fun now(): Long = System.currentTimeMillis()

    companion object {
        // Ten minutes: 1000 × 60 × 10 = 600000 ms.
        private const val publishingPollTimeoutMs = 1000L * 60 * 10
    }

    /**
     * Every event carries its publisher id, so subscribers to the shared stream can filter for
     * their own key.
     */
    sealed class Event(open val publisherId: String) {
        data class PublishingStarted(override val publisherId: String) : Event(publisherId)
        data class PublishingComplete(override val publisherId: String) : Event(publisherId)
        data class AssetUploadsStarted(override val publisherId: String) : Event(publisherId)
        data class AssetUploadsComplete(override val publisherId: String) : Event(publisherId)

        /**
         * Failures sit under Error so they can be matched in one branch; only PublishingFailed
         * adds a story id, which may be null.
         */
        sealed class Error(override val publisherId: String) : Event(publisherId) {
            data class AssetUploadsFailed(override val publisherId: String) : Error(publisherId)
            data class InvalidStateForPublishing(override val publisherId: String) : Error(publisherId)
            data class InvalidStateForRetrying(override val publisherId: String) : Error(publisherId)
            data class PublishingFailed(override val publisherId: String, val storyId: String?) : Error(publisherId)
        }
    }
}
