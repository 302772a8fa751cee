/*
 * Implements DiscoveryFeedApi by turning recommended streams into a feed page and ignoring every
 * request parameter. Each call fetches 10 recommended streams for the following-page location and
 * keeps only entries whose model is a StreamModel. Each kept entry becomes a StreamItem with
 * placeholder tracking info and an empty default profile. Each response carries the same fixed
 * session and response ids, whatever session id or cursor the caller passes in.
 */
package tv.twitch.android.shared.viewer.growth.debug

import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.models.profile.ProfileCardResponse
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.shared.player.network.stream.RecommendedStreamsLocation
import tv.twitch.android.shared.player.network.stream.StreamApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedResponse
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.UserFeedbackType

class DebugDiscoveryFeedApiImpl @Inject constructor(
    private val streamApi: StreamApi
) : DiscoveryFeedApi {
    /**
     * None of these arguments reach the request, so paging, refresh and feed location make no
     * difference to what comes back.
     */
    override fun getFeedItems(
        feedSessionId: String,
        requestId: String,
        itemsPerPage: Int?,
        cursor: String?,
        feedSessionCursor: String?,
        feedLocation: FeedLocation,
        isFirstPage: Boolean,
        isRefresh: Boolean,
        isRefreshOnBackground: Boolean,
        profileDiscoveryRequestOverride: String?
    ): Single<DiscoveryFeedResponse> {
        // return mock stream response from api
        return streamApi.getRecommendedStreams(
            first = 10,
            location = RecommendedStreamsLocation.FOLLOWING_PAGE
        ).map {
            val items: MutableList<FeedItem> = mutableListOf()
            // The index i is the position in the fetched list, not in items. If entries 0 and 2
            // are kept and entry 1 is dropped, the tracking positions are 0 and 2.
            it.forEachIndexed { i: Int, streamModelWithGuestInfo: StreamModelWithGuestStarInfoModel ->
                val streamModel = streamModelWithGuestInfo.streamModel

                // Entries whose model is another type are dropped without adding a placeholder.
                if (streamModel is StreamModel) {
                    items.add(
                        FeedItem.ContentItem.StreamItem(
                            streamModel,
                            createDebugStreamTrackingInfo(i),
                            "debugItemCursor",
                            null,
                            null,
                            null,
                            createDebugProfileResponseModel(),
                            UserFeedbackType.NEUTRAL
                        )
                    )
                }
            }
            // Every page gets these same constant ids and flags, so only the stream list differs
            // between calls.
            DiscoveryFeedResponse(items, "debugSesssionId", "debugResponseId", null, null, false, true, true)
        }
    }

    /**
     * The index goes into both the channel string and the numeric field. The UUID field is freshly
     * random for every item on every call.
     */
    private fun createDebugStreamTrackingInfo(i: Int): DiscoveryFeedTrackingInfo {
        return DiscoveryFeedTrackingInfo(
            "debugChannel$i",
            "",
            UUID.randomUUID().toString(),
            i,
            "",
            "",
            null,
            "",
            "live",
            null,
            null
        )
    }

    /**
     * A new empty ChannelModel and a profile card with no entries are built for each item.
     */
    private fun createDebugProfileResponseModel(): ProfileResponseModel.DefaultProfileResponse {
        return ProfileResponseModel.DefaultProfileResponse(
            ChannelModel(),
            ProfileCardResponse(emptyList(),
                HeroPreset.CreatorColour,
                null
            )
        )
    }
}
