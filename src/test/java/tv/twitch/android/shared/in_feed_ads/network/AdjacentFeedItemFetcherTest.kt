/*
 * Checks the fetcher for feed items around an ad when the ad is first in the feed, so there is no
 * item before it and one item after it.
 */
package tv.twitch.android.shared.in_feed_ads.network

import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.models.profile.ProfileCardResponse
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.pub.network.AdjacentFeedItemsApi
import tv.twitch.android.shared.in_feed_ads.AdjacentFeedItems
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedItem

class AdjacentFeedItemFetcherTest {
    /**
     * A stream item with default models and fixed tracking values. Only its place after the ad
     * matters here.
     */
    private val stream = FeedItem.ContentItem.StreamItem(
        streamModel = StreamModel(),
        trackingInfo = DiscoveryFeedTrackingInfo("7", "model", "item", 0, "Chess", "43", null, "Title", "live", null, null),
        itemCursor = "cursor",
        followModelResponse = null,
        creatorColourInt = null,
        watchFireBehavior = null,
        profileResponseModel = ProfileResponseModel.DefaultProfileResponse(ChannelModel(), ProfileCardResponse(heroPreset = HeroPreset.CreatorColour, creatorColorInt = null)),
    )

    @Test
    fun anAdFirstInTheFeedGetsTheItemAfterIt() {
        val api = object : AdjacentFeedItemsApi {
            // The API never emits, so any value the fetcher returns cannot have come from it.
            override fun fetchAdjacentItems(itemId: String) = Single.never<AdjacentFeedItemsApi.Result>()
        }
        // before is null and after is the stream, which stands for an ad at the head of the feed.
        val items = AdjacentFeedItemFetcher(api).fetchAdjacentItems(AdjacentFeedItems(before = null, after = stream)).test()

        items.assertValueCount(1)
        // Exactly one emission holding one item, even though the API never answers.
        assertEquals(1, items.values().single().size)
    }
}
