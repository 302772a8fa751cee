package tv.twitch.android.shared.viewer.pub

import io.reactivex.Single
import tv.twitch.android.models.feed.FeedLocation

/**
 * The items of the discovery feed, a page at a time.
 */
interface DiscoveryFeedApi {
    fun getFeedItems(
        feedSessionId: String,
        requestId: String,
        limit: Int?,
        experimentPlatform: String?,
        experimentGroup: String?,
        feedLocation: FeedLocation,
        experimentExposure: Boolean,
        isFirefly: Boolean,
        adsAllowed: Boolean,
        netegrity: String?
    ): Single<DiscoveryFeedResponse>
}
