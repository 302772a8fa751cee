package tv.twitch.android.feature.followed

import javax.inject.Inject
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.Following
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.streams.StreamModel

class RecommendationTrackingParser @Inject constructor() {
    companion object {
        private const val SOURCE = "following"
        private const val LIVE_RECS_FOLLOWING = "live_recs_following"
    }

    /**
     * Argument routing is not one-to-one. itemTrackingId fills rowTrackingId, and modelTrackingId
     * fills rootTrackingId. itemTrackingId and rowType are both "live_recs_following", and
     * modelTrackingId is the channel id as text: channelId 42 gives "42". contentType is always
     * LIVE.
     */
    fun generateTrackingInfoForRecStream(
        streamModel: StreamModel,
        position: Int,
        itemTrackingId: String,
        modelTrackingId: String,
        guestStarTrackingModel: StreamGuestStarTrackingModel? = null,
        upNext: Boolean? = null
    ): ItemImpressionTrackingInfo = ItemImpressionTrackingInfo(
        rowTrackingId = itemTrackingId,
        itemTrackingId = LIVE_RECS_FOLLOWING,
        rootTrackingId = modelTrackingId,
        channelId = streamModel.channelId,
        position = position,
        contentType = ContentType.LIVE,
        geo = Following.Channels.LiveRecs,
        modelTrackingId = streamModel.channelId.toString(),
        rowType = LIVE_RECS_FOLLOWING,
        source = SOURCE,
        gameName = streamModel.game,
        itemRequestId = streamModel.trackingRequestId,
        guestStarTrackingModel = guestStarTrackingModel,
        itemTags = streamModel.tags,
        viewers = streamModel.viewerCount,
        upNext = upNext
    )
}
