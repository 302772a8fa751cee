/*
 * Wraps a discovery feed request so that, on a supported first page, a first-feed ad is requested
 * and pre-rendered alongside the feed, and the two results are merged before the caller sees the
 * feed. getQuerySingle starts both subscriptions at once. Both callbacks write to shared local
 * variables and call maybeEmitResult. That method emits nothing until the feed has arrived. Once
 * it has, it keeps the leading ad slot, drops it, or passes the feed through, depending on the ad
 * result. Debug builds can also force a fake first-feed slot at the head of the feed through a
 * debug preference.
 */
package tv.twitch.android.feature.discovery.feed

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.feed.FeedLocation.CLIPS_CATEGORY
import tv.twitch.android.models.feed.FeedLocation.CLIPS_FOLLOWS
import tv.twitch.android.models.feed.FeedLocation.DISCOVER_CLIPS
import tv.twitch.android.models.feed.FeedLocation.DISCOVER_LIVE
import tv.twitch.android.models.feed.FeedLocation.LIVE_CATEGORY
import tv.twitch.android.models.feed.FeedLocation.LIVE_FOLLOWS
import tv.twitch.android.provider.experiments.helpers.InFeedAdsExperiment
import tv.twitch.android.shared.in_feed_ads.FirstFeedAdManager
import tv.twitch.android.shared.in_feed_ads.analytics.FirstFeedAdsLatencyTracker
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedResponse
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedSession
import tv.twitch.android.util.RandomUtil

/**
 * The asyncSubscribe and directSubscribe calls used below come from the ISubscriptionHelper
 * interface, which is delegated to the injected subscriptionHelper.
 */
class FirstFeedAdDiscoveryFeedFetcher @Inject constructor(
    private val firstFeedAdManager: FirstFeedAdManager,
    private val inFeedAdsExperiment: InFeedAdsExperiment,
    private val subscriptionHelper: SubscriptionHelper,
    @Named("debugPrefs") private val debugSharedPrefs: SharedPreferences,
    private val buildConfig: BuildConfigUtil,
    private val firstFeedAdsLatencyTracker: FirstFeedAdsLatencyTracker,
    @Named("isViewingFirefly") private val isViewingFirefly: Boolean,
) : ISubscriptionHelper by subscriptionHelper {

    /**
     * Returns discoveryFeedSingle unchanged unless every gating condition holds; otherwise it
     * returns a new Single fed by the two parallel requests started here.
     */
    fun getQuerySingle(
        arg: FeedSession,
        feedLocation: FeedLocation,
        adSessionId: String,
        discoveryFeedSingle: Single<DiscoveryFeedResponse>,
    ): Single<DiscoveryFeedResponse> {
        // An empty feedItems list is the only case that qualifies, so later pages of the same
        // session always take the default flow.
        if (
            arg.feedItems.isEmpty()
            && isViewingFirefly
            && inFeedAdsExperiment.isFirstFeedEnabled()
            && supportsFirstFeedAds(feedLocation)
        ) {
            firstFeedAdsLatencyTracker.startFirstFeedAdRequestSession()
            // play ads flow
            val firstFeedAdResultSingle = firstFeedAdManager.requestAndPreRenderFirstFeedAd(adSessionId)

            // Single.create runs its block on each subscription, so this holds the emitter of the
            // most recent subscriber; until someone subscribes it stays null and emits are
            // skipped.
            var singleEmitter: SingleEmitter<DiscoveryFeedResponse>? = null
            val feedSingle = Single.create<DiscoveryFeedResponse> { emitter ->
                singleEmitter = emitter
            }
            // These two variables are shared by both callbacks; whichever callback fires second
            // finds the other's value already set.
            var discoveryFeedResponse: DiscoveryFeedResponse? = null
            var firstFeedAdResult: FirstFeedAdManager.FirstFeedAdResult? = null

            // A feed error fails the returned Single directly, while an ad error below is
            // absorbed.
            discoveryFeedSingle.asyncSubscribe(
                onSuccess = { feed ->
                    firstFeedAdsLatencyTracker.onDiscoveryFeedRequestFinished()
                    discoveryFeedResponse = maybeInjectFirstFeedDebugAdItems(feed)
                    maybeEmitResult(singleEmitter, discoveryFeedResponse, firstFeedAdResult)
                },
                onError = {
                    singleEmitter?.onError(it)
                }
            )

            firstFeedAdResultSingle.directSubscribe(
                onSuccess = {
                    maybeTrackAdRendered(it)

                    firstFeedAdResult = it
                    maybeEmitResult(singleEmitter, discoveryFeedResponse, firstFeedAdResult)
                },
                onError = {
                    firstFeedAdResult = FirstFeedAdManager.FirstFeedAdResult.NoAdReturned
                    maybeEmitResult(singleEmitter, discoveryFeedResponse, firstFeedAdResult)
                }
            )

            return feedSingle
        }

        // default flow
        return discoveryFeedSingle
    }

    /**
     * Example: the feed arrives first as [adKey(FirstFeed), s1, s2] while the ad result is still
     * null, so nothing is emitted. When Timeout arrives later, [s1, s2] is emitted. If AdReturned
     * arrives instead, the ad is cached and the full list is emitted.
     */
    @VisibleForTesting
    internal fun maybeEmitResult(
        emitter: SingleEmitter<DiscoveryFeedResponse>?,
        response: DiscoveryFeedResponse?,
        result: FirstFeedAdManager.FirstFeedAdResult?
    ) {
        if (response == null) return

        // A safe cast, so an empty list or a non-ad first item leaves uiKey null and falls to the
        // else branch.
        val uiKey = (response.items.firstOrNull() as? FeedItem.DiscoveryFeedAdKey)
        if (uiKey?.adType == FeedItem.DiscoveryFeedAdKey.AdType.FirstFeed) {
            when (result) {
                is FirstFeedAdManager.FirstFeedAdResult.AdReturned -> {
                    firstFeedAdManager.saveFirstFeedToCache(uiKey, result)
                    emitter?.onSuccess(response)
                }

                FirstFeedAdManager.FirstFeedAdResult.Timeout, FirstFeedAdManager.FirstFeedAdResult.NoAdReturned -> {
                    // subList(1, size) removes only the leading ad slot and keeps every organic
                    // item in order.
                    emitter?.onSuccess(
                        response.copy(items = response.items.subList(1, response.items.size))
                    )
                }

                else -> {}
            }
        } else {
            // Without a leading first-feed slot, the feed is emitted as soon as it arrives, even
            // if the ad result is still null.
            maybeTrackNoAdItemDropReason(result)
            emitter?.onSuccess(response)
        }
    }

    /**
     * Records a tracking event only when an ad was actually returned but the feed had no slot to
     * put it in.
     */
    private fun maybeTrackNoAdItemDropReason(result: FirstFeedAdManager.FirstFeedAdResult?) {
        if (result == FirstFeedAdManager.FirstFeedAdResult.NoAdReturned ||
            result == FirstFeedAdManager.FirstFeedAdResult.Timeout
        ) return

        when (result) {
            is FirstFeedAdManager.FirstFeedAdResult.AdReturned -> {
                firstFeedAdManager.trackNoFeedAdItem(result.adSessionId, result.displayAdInfo)
            }

            else -> {}
        }
    }

    /**
     * Only a returned ad marks the end of rendering for the latency tracker.
     */
    private fun maybeTrackAdRendered(result: FirstFeedAdManager.FirstFeedAdResult?) {
        when (result) {
            FirstFeedAdManager.FirstFeedAdResult.NoAdReturned -> {

            }

            FirstFeedAdManager.FirstFeedAdResult.Timeout -> {

            }

            is FirstFeedAdManager.FirstFeedAdResult.AdReturned -> {
                firstFeedAdsLatencyTracker.onAdFinishedRendering()
            }

            null -> {}
        }
    }

    /**
     * The when expression must cover every FeedLocation value, so adding a new location forces a
     * decision here; only DISCOVER_LIVE gets first-feed ads.
     */
    private fun supportsFirstFeedAds(location: FeedLocation): Boolean {
        return when(location) {
            DISCOVER_LIVE -> true

            DISCOVER_CLIPS,
            LIVE_FOLLOWS,
            CLIPS_FOLLOWS,
            LIVE_CATEGORY,
            CLIPS_CATEGORY -> false
        }
    }

    @VisibleForTesting
    private fun maybeInjectFirstFeedDebugAdItems(response: DiscoveryFeedResponse): DiscoveryFeedResponse {
        val items = response.items.toMutableList()
        val hasStreamItem = response.items.any { it is FeedItem.ContentItem.StreamItem }
        // The short-circuit order matters: hasStreamItem guarantees the list is non-empty before
        // items.first() is called.
        if (debugSharedPrefs.getBoolean("force_first_feed_ad", false)
            && buildConfig.isDebugConfigEnabled()
            && hasStreamItem
            && items.first() !is FeedItem.DiscoveryFeedAdKey) {
            // The debug slot reuses the cursor of the current first item and gets a fresh random
            // placement id and ad session id.
            items.add(
                index = 0,
                element = FeedItem.DiscoveryFeedAdKey(
                    adPlacementId = "debug_first_feed:${UUID.randomUUID()}",
                    itemPositionOrganic = 0,
                    itemCursor = items.first().itemCursor,
                    adSessionId = RandomUtil.generateRandomUUID(),
                    adType = FeedItem.DiscoveryFeedAdKey.AdType.FirstFeed,
                    modelTrackingId = "trackingId",
                )
            )
        }

        // The response is copied in every case, whether or not a slot was inserted.
        return response.copy(items = items)
    }
}
