/*
 * Loads pages of discovery feed items for one tab, filters them, and records the paging state in a
 * shared feed session. The init block follows the tab's feed location and, when a session already
 * exists for that location, restores the cursor, hasMoreContent, the seen IDs and the cached
 * items. Each page request goes through getQuerySingle. It wraps the tracked API call in the
 * first-feed-ad fetcher, drops ad slots that follow another ad, drops blocked channels and already
 * seen IDs, and may add debug ads. It then stores the new IDs, cursor and paging flag locally and
 * in the session updater. seenIds and feedLocation are mutable state shared by the subscription
 * callback, the request pipeline, reset and removeSeenId.
 */
package tv.twitch.android.feature.discovery.feed

import android.content.SharedPreferences

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.UUID

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.fetchers.DynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingUserPreferences
import tv.twitch.android.shared.preferences.ViewerGrowthDebugSharedPreferences
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedResponse
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedSession
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater
import tv.twitch.android.util.RandomUtil

class DiscoveryFeedFetcher @Inject constructor(
    private val discoveryFeedApi: DiscoveryFeedApi,
    private val feedSessionInfoProvider: FeedSessionInfoProvider,
    private val feedSessionInfoUpdater: FeedSessionInfoUpdater,
    private val buildConfigUtil: BuildConfigUtil,
    private val viewerGrowthDebugSharedPreferences: ViewerGrowthDebugSharedPreferences,
    injectedFeedLocation: FeedLocation,
    tab: Int,
    private val featuredClipsExperiment: FeaturedClipsExperiment,
    private val blockedUsersManager: BlockedUsersManager,
    private val subscriptionHelper: SubscriptionHelper,
    refreshPolicy: RefreshPolicy,
    @Named("debugPrefs") private val debugSharedPrefs: SharedPreferences,
    private val firstFeedAdDiscoveryFeedFetcher: FirstFeedAdDiscoveryFeedFetcher,
    private val fireflyOnboardingUserPreferences: FireflyOnboardingUserPreferences,
    @Named("isViewingFirefly") private val isViewingFirefly: Boolean,
    private val discoveryFeedTracker: DiscoveryFeedTracker
) : DynamicContentFetcher<DiscoveryFeedResponse, String, FeedItem, FeedSession>(refreshPolicy),
    ISubscriptionHelper by subscriptionHelper {

    /**
     * Numeric suffix for debug ad placement IDs. It is restored to the number of ads in a restored
     * session and goes up by one for each injected debug ad, so the IDs do not repeat.
     */
    private var adDebugCount = 0

    /**
     * Updated whenever the provider emits the feed location for this fetcher's tab.
     */
    private var feedLocation: FeedLocation = injectedFeedLocation
        private set(value) {
            field = value
        }

    /** Cache of seen IDs so we ensure no duplicates across requests in the same fetch cycle. */
    private var seenIds: MutableSet<String> = mutableSetOf()

    /**
     * Holds the feed-location subscription through an AutoDisposeProperty with DisposeOn.INACTIVE,
     * so that delegate decides when the subscription is disposed.
     */
    private var disposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    init {
        // Every emission switches feedLocation. The restore below runs only when a session already
        // exists for the new location. Otherwise the current cursor, hasMoreContent, seenIds and
        // adDebugCount are left unchanged.
        disposable = feedSessionInfoProvider.feedLocationForTab(tab).subscribe { feedLocation ->
            this.feedLocation = feedLocation

            feedSessionInfoProvider.getExistingFeedSessionForFeedContentType(feedLocation)?.let { session ->
                cursor = session.cursor
                hasMoreContent = session.hasMoreContent
                // We have to be sure to track the ads as well to avoid duplicating them
                seenIds = session
                    .feedItems
                    .map {
                        when (it) {
                            is FeedItem.ContentItem -> it.playableId()
                            is FeedItem.DiscoveryFeedAdKey -> it.itemId
                        }
                    }
                    .toMutableSet()

                // Debug ad IDs continue counting from the ads already in the session
                adDebugCount = session.feedItems.filterIsInstance<FeedItem.DiscoveryFeedAdKey>().size

                // Passes the restored items to the base fetcher's cache, so they are shown without
                // a new request.
                addCachedContent(session.feedItems)
            }
        }
    }

    /**
     * A single random queryId goes both to the ad fetcher as adSessionId and to the API call as
     * netegrity, which links the two requests by one ID.
     */
    private fun getRequestSingle(session: FeedSession): Single<DiscoveryFeedResponse> {
        val queryId = UUID.randomUUID().toString()
        return firstFeedAdDiscoveryFeedFetcher.getQuerySingle(
            arg = session,
            feedLocation = feedLocation,
            adSessionId = queryId,
            discoveryFeedSingle = getDiscoveryFeedApiSingle(session, queryId)
        )
    }

    /**
     * A new requestId is made each time the Single is built. The limit falls back to 5 when the
     * session has no recommendedLimit. Ads are allowed only while Firefly onboarding has not been
     * seen.
     */
    private fun getDiscoveryFeedApiSingle(session: FeedSession, queryId: String): Single<DiscoveryFeedResponse> {
        val requestId = UUID.randomUUID().toString()
        val requestedLimit = session.recommendedLimit ?: 5

        return discoveryFeedApi.getFeedItems(
            feedSessionId = session.feedSessionId,
            requestId = requestId,
            limit = requestedLimit,
            experimentPlatform = session.fallbackCursor,
            experimentGroup = getVariantOverride(),
            feedLocation = feedLocation,
            experimentExposure = featuredClipsExperiment.isFollowingShelfEnabled(),
            isFirefly = isViewingFirefly,
            adsAllowed = !fireflyOnboardingUserPreferences.hasSeenFireflyOnboarding,
            netegrity = queryId
        ).doOnSubscribe {
            // The request event fires on every subscription, so subscribing again to the same
            // Single logs another event with the same requestId.
            discoveryFeedTracker.trackGetFeedItemsRequest(
                requestId = requestId,
                limit = requestedLimit
            )
        }.doOnSuccess {
            // The response events reuse the requestId and limit, so each outcome can be matched to
            // its request.
            discoveryFeedTracker.trackGetFeedItemsRequestResponse(
                requestId = requestId,
                limit = requestedLimit,
                status = DiscoveryFeedTracker.StatusValues.Success
            )
        }.doOnError {
            discoveryFeedTracker.trackGetFeedItemsRequestResponse(
                requestId = requestId,
                limit = requestedLimit,
                status = DiscoveryFeedTracker.StatusValues.Fail
            )
        }
    }

    /**
     * The key argument is not used; the request depends only on the session. The map step filters
     * the response, and the side effects run after filtering and debug injection.
     */
    override fun getQuerySingle(key: String?, arg: FeedSession): Single<DiscoveryFeedResponse> =
        getRequestSingle(arg).map { response ->
            val items: List<FeedItem> = response.items.let { items ->
                val itemsWithNoDuplicates = mutableListOf<FeedItem>()
                // Worked example: [Ad a, Ad b, Content c (blocked channel), Content d (seen),
                // Content e] becomes [a, e]. The ad check looks at the unfiltered list, so b is
                // dropped even if a was itself removed as seen.
                items.forEachIndexed { index, item ->
                    val isDuplicateAdSlot = item is FeedItem.DiscoveryFeedAdKey &&
                        items.getOrNull(index - 1) is FeedItem.DiscoveryFeedAdKey
                    if (isDuplicateAdSlot) {
                        return@forEachIndexed
                    }

                    // Only content items are checked against the block list; ad keys are never
                    // dropped for this reason.
                    val userIsBlocked = item is FeedItem.ContentItem && blockedUsersManager.isUserBlocked(item.channelId)
                    if (userIsBlocked) {
                        return@forEachIndexed
                    }

                    val alreadySeenContent = item is FeedItem.ContentItem && seenIds.contains(item.playableId())
                    val alreadySeenAd = item is FeedItem.DiscoveryFeedAdKey && seenIds.contains(item.itemId)

                    // shouldNotDedupe skips only the seen-ID check. Adjacent ad slots and blocked
                    // channels are still removed.
                    if (!response.shouldNotDedupe && (alreadySeenContent || alreadySeenAd)) {
                        // If we've already seen the item we don't want to continue
                        return@forEachIndexed
                    }

                    itemsWithNoDuplicates.add(item)
                }

                itemsWithNoDuplicates
            }

            // Debug ads are added after filtering, so they are never deduplicated here but are
            // still recorded in seenIds and the session below.
            val finalResponse = response.copy(items = items)
            maybeInjectDebugAdItems(finalResponse)
        }.doOnSuccess { response ->
            seenIds.addAll(
                response.items.map {
                    when (it) {
                        is FeedItem.ContentItem -> it.playableId()
                        is FeedItem.DiscoveryFeedAdKey -> it.itemId
                    }
                }
            )

            // The result is false only when hasNextPage is false and isEndOfContent is true. For
            // example, hasNextPage=false with isEndOfContent=false still allows another page.
            val newHasMoreContent = response.hasNextPage || !response.isEndOfContent
            // The cursor comes from the last item left after filtering. If every item was filtered
            // out, the cursor becomes null.
            val newCursor = response.items.lastOrNull()?.itemCursor
            hasMoreContent = newHasMoreContent
            cursor = newCursor

            // Saves the filtered items and the new paging values under the current feedLocation,
            // so a later fetcher for that location can restore them in init.
            feedSessionInfoUpdater.updateFeedSessionOnFetchSuccess(
                feedLocation,
                response.items,
                newHasMoreContent,
                newCursor,
                response.fallbackCursor,
                response.recommendedLimit
            )
        }.doOnError {
            // On failure the session is marked as failed and paging stops until hasMoreContent is
            // set again, by a restore or a later success.
            feedSessionInfoUpdater.updateFeedSessionOnError(feedLocation)
            hasMoreContent = false
        }

    override fun getCacheKey() = "DiscoveryFeedFetcher"

    override fun getTransformToCache(): (DiscoveryFeedResponse) -> List<FeedItem> = { response ->
        response.items
    }

    /**
     * Clears the seen IDs so items from an earlier fetch cycle can appear again after a reset.
     */
    override fun reset() {
        super.reset()
        seenIds.clear()
    }

    /**
     * Debug-only: injects a fake mid-feed ad spot after every fourth item, unless the response
     * already has an ad spot past the first position.
     */
    private fun maybeInjectDebugAdItems(response: DiscoveryFeedResponse): DiscoveryFeedResponse {
        val nullableMutableItems = response.items.toMutableList()
        // The index of the last ad key, or -1 when there is none. hasNoAdSpots is true both with
        // no ads and with only a first-position ad at index 0.
        val lastAdItemIndex = nullableMutableItems.lastOrNull { it is FeedItem.DiscoveryFeedAdKey }
            ?.let { nullableMutableItems.indexOf(it) } ?: -1
        val hasNoAdSpots = lastAdItemIndex <= 0

        // Needs the debug preference, a debug build config and no ad past the first position, all
        // three.
        if (debugSharedPrefs.getBoolean("force_mid_feed_ad", false) && buildConfigUtil.isDebugConfigEnabled() && hasNoAdSpots) {
            var count = 0
            // count returns to 0 after every fourth item, so inserts follow original indices 3, 7,
            // 11 and so on. Each earlier insert shifts later items by one, which index / 4 makes
            // up for. Index 3 inserts at 4, index 7 at 9, and index 11 at 14.
            response.items.forEachIndexed { index, feedItem ->
                count++
                if (count % 4 == 0) {
                    val adSpotIndex = index + 1 + index / 4
                    @Suppress("MagicNumber") // In debug mode only
                    nullableMutableItems.add(
                        adSpotIndex,
                        FeedItem.DiscoveryFeedAdKey(
                            adPlacementId = "debug_mid_feed_$adDebugCount",
                            itemPositionOrganic = 4,
                            itemCursor = feedItem.itemCursor,
                            adSessionId = RandomUtil.generateRandomUUID(),
                            adType = FeedItem.DiscoveryFeedAdKey.AdType.MidFeed,
                            modelTrackingId = "trackingId" // dummy value
                        )
                    )
                    // Resetting count, not using index % 4, keeps the spacing tied to items seen
                    // since the last insert.
                    count = 0
                    adDebugCount++
                }
            }
        }

        return response.copy(items = nullableMutableItems)
    }

    /**
     * Removing an ID lets an item with that ID pass the seen-ID check in later responses.
     */
    fun removeSeenId(id: String) {
        seenIds.remove(id)
    }

    /**
     * In debug builds, returns a variant override chosen from the debug preferences;
     * otherwise null.
     */
    private fun getVariantOverride(): String? = if (buildConfigUtil.isDebugConfigEnabled()) {
        // The first-feed flag takes precedence over the mid-feed flag. With neither set, the
        // user-set override from the viewer-growth debug preferences is returned as it is.
        if (debugSharedPrefs.getBoolean("enable_test_first_feed_ad", false)) {
            "variant=twitchrecs_first_feed_ads_li:ads"
        } else if (debugSharedPrefs.getBoolean("enable_test_mid_feed_ad", false)) {
            "variant=twitchrecs_mid_feed_ads_li:ads"
        } else {
            viewerGrowthDebugSharedPreferences.mdfUserSetVariantOverride
        }
    } else {
        null
    }

    companion object
}
