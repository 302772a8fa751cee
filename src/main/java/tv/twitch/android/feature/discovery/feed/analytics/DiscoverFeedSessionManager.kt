/*
 * Keeps one in-memory FeedSession per FeedLocation and serves it through the provider and updater
 * interfaces it implements. A caller first gets a session from maybeStartNewFeedSession or
 * startNewFocusSession. The fetch, error, position and item-removal updates act only when a
 * session already exists, and they store a modified copy in its place. Interaction counts, focus
 * ids, viewed clip ids and item feedback are changed on the stored object itself. The class also
 * tracks which feed location each tab shows and streams newly viewed clip slugs.
 */
package tv.twitch.android.feature.discovery.feed.analytics

import io.reactivex.Flowable
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.discovery.feed.config.ExperimentControlledFeedTabsConfig
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedSession
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater
import tv.twitch.android.shared.viewer.pub.UserFeedbackType

@Singleton
class DiscoverFeedSessionManager @Inject constructor(
    feedTabsConfig: ExperimentControlledFeedTabsConfig,
    private val discoveryFeedExperiment: DiscoveryFeedExperiment
) : FeedSessionInfoProvider, FeedSessionInfoUpdater {

    /**
     * Holds at most one session per location. When a method finds no entry here, it either creates
     * a session or does nothing, as each method describes.
     */
    private val feedSessionMap = mutableMapOf<FeedLocation, FeedSession>()

    // Tab index to an observer of the feed location currently shown in that tab
    private val feedLocationForTab: Map<Int, StateObserver<FeedLocation>> =
        feedTabsConfig.getActiveFeedLocations().mapIndexed { index, feedLocation ->
            index to StateObserver<FeedLocation>(feedLocation)
        }.toMap()

    /**
     * Emits a clip slug the first time addSeenClipId adds it to the clips feed session.
     */
    private val newClipViewedEventDispatcher = EventDispatcher<String>()

    /**
     * Returns whether a fresh session was created, paired with the session now stored for the
     * location. A new session is made when none exists, when the refresh policy's shouldRefresh is
     * true, or when forced. The interval comes from the experiment in seconds, so 300 becomes
     * 300000 ms.
     */
    override fun maybeStartNewFeedSession(
        feedLocation: FeedLocation,
        forceNewSession: Boolean,
    ): Pair<Boolean, FeedSession> {
        val feedSession = feedSessionMap[feedLocation]
        return if (feedSession != null) {
            if (feedSession.refreshPolicy.shouldRefresh() || forceNewSession) {
                // The new session keeps the current focus id, so a refresh does not start a new
                // focus period.
                val newFeedSession = FeedSession(
                    refreshPolicy = RefreshPolicy(
                        TimeUnit.SECONDS.toMillis(
                            discoveryFeedExperiment.inactivityRefreshIntervalSeconds
                        )
                    ),
                    feedFocusId = feedSession.feedFocusId
                )
                feedSessionMap[feedLocation] = newFeedSession
                true to newFeedSession
            } else {
                false to feedSession
            }
        } else {
            // feedFocusId is left to the constructor default here, since there is no earlier
            // session to take it from.
            val newFeedSession = FeedSession(
                refreshPolicy = RefreshPolicy(
                    TimeUnit.SECONDS.toMillis(
                        discoveryFeedExperiment.inactivityRefreshIntervalSeconds
                    )
                )
            )
            feedSessionMap[feedLocation] = newFeedSession
            true to newFeedSession
        }
    }

    override fun switchFeedLocationForTab(feedLocation: FeedLocation, index: Int) {
        // Indices outside the active tab list have no observer, so the call is ignored.
        feedLocationForTab[index]?.pushState(feedLocation)
    }

    /**
     * Gives an existing session a new random focus id. If the location has no session yet, a new
     * one is stored with its default focus id instead.
     */
    override fun startNewFocusSession(feedLocation: FeedLocation) {
        val feedSession = feedSessionMap[feedLocation]
        if (feedSession != null) {
            feedSession.feedFocusId = UUID.randomUUID().toString()
        } else {
            feedSessionMap[feedLocation] =
                FeedSession(
                    refreshPolicy = RefreshPolicy(
                        TimeUnit.SECONDS.toMillis(
                            discoveryFeedExperiment.inactivityRefreshIntervalSeconds
                        )
                    )
                )
        }
    }

    /**
     * Appends the fetched items to those already held and takes the new cursors, limit and content
     * flag. Without an existing session the result is dropped, so a session must be started before
     * fetching.
     */
    override fun updateFeedSessionOnFetchSuccess(
        feedLocation: FeedLocation,
        feedItems: List<FeedItem>,
        hasMoreContent: Boolean,
        cursor: String?,
        fallbackCursor: String?,
        recommendedLimit: Int?,
    ) {
        val feedSession = feedSessionMap[feedLocation]
        if (feedSession != null) {
            val newFeedSession =
                feedSession.copy(
                    feedItems = feedSession.feedItems + feedItems,
                    hasMoreContent = hasMoreContent,
                    cursor = cursor,
                    fallbackCursor = fallbackCursor,
                    recommendedLimit = recommendedLimit
                )
            // Records the fetch on the copy's refresh policy. That policy's shouldRefresh decides
            // in maybeStartNewFeedSession whether the session is replaced.
            newFeedSession.refreshPolicy.updateLastRefreshTime()
            feedSessionMap[feedLocation] = newFeedSession
        }
    }

    override fun updateFeedSessionOnError(feedLocation: FeedLocation) {
        val feedSession = feedSessionMap[feedLocation]
        if (feedSession != null) {
            feedSessionMap[feedLocation] = feedSession.copy(hasMoreContent = false)
        }
    }

    override fun updateFeedSessionLastSavedPosition(feedLocation: FeedLocation, position: Int) {
        val feedSession = feedSessionMap[feedLocation]
        if (feedSession != null) {
            feedSessionMap[feedLocation] = feedSession.copy(savedPositionForReconstruction = position)
        }
    }

    override fun incrementFeedSessionInteractionCount(feedLocation: FeedLocation) {
        // Mutates the stored session directly instead of storing a copy. With no session, the
        // interaction is not counted.
        feedSessionMap[feedLocation]?.also {
            it.interactionCount++
        }
    }

    override fun addSeenClipId(clipSlug: String) {
        // Only the clips feed session is used. If it is missing, the chain yields null and nothing
        // is added or emitted. A slug already in the set is skipped, so it is emitted only once
        // while it stays there.
        feedSessionMap[FeedLocation.DISCOVER_CLIPS]?.viewedFeedItemIds.also {
            if (it?.contains(clipSlug) == false) {
                it.add(clipSlug)
                newClipViewedEventDispatcher.pushEvent(clipSlug)
            }
        }
    }

    /**
     * Both id lookups fall back to an empty string when the location has no session.
     */
    override fun feedSessionIdForFeedContentType(feedLocation: FeedLocation): String =
        feedSessionMap[feedLocation]?.feedSessionId.orEmpty()

    override fun feedFocusIdForFeedContentType(feedLocation: FeedLocation): String =
        feedSessionMap[feedLocation]?.feedFocusId.orEmpty()

    override fun getExistingFeedSessionForFeedContentType(feedLocation: FeedLocation): FeedSession? =
        feedSessionMap[feedLocation]

    override fun getFeedSessionInteractionCount(feedLocation: FeedLocation): Int =
        feedSessionMap[feedLocation]?.interactionCount ?: 0

    override fun removeItemFromFeedSession(feedLocation: FeedLocation, itemId: String) {
        val feedSession = feedSessionMap[feedLocation]
        if (feedSession != null) {
            val newFeedItems = feedSession.feedItems.filter { it.itemId != itemId }
            feedSessionMap[feedLocation] = feedSession.copy(feedItems = newFeedItems)
        }
    }

    override fun observeViewedClipsId(): Flowable<String> = newClipViewedEventDispatcher.eventObserver()

    /**
     * Because of distinctUntilChanged, pushing the same location twice emits only once. An unknown
     * tab index returns a stream that completes without emitting.
     */
    override fun feedLocationForTab(index: Int): Flowable<FeedLocation> {
        val feedLocation = feedLocationForTab[index]?.stateObserver()
        return feedLocation?.distinctUntilChanged() ?: Flowable.empty()
    }

    override fun updateUserFeedbackTypeForItem(
        feedLocation: FeedLocation,
        itemId: String,
        feedbackType: UserFeedbackType
    ) {
        val feedSession = feedSessionMap[feedLocation]
        if (feedSession != null) {
            // first throws NoSuchElementException if no item has this id. A matching item that is
            // not a ContentItem is left unchanged. The feedback is set on the item object itself,
            // and no new session is stored.
            val itemToBeUpdated = feedSession.feedItems.first { it.itemId == itemId }
            (itemToBeUpdated as? FeedItem.ContentItem)?.apply {
                userFeedbackType = feedbackType
            }
        }
    }
}
