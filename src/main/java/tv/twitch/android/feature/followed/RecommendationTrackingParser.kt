/*
 * Builds the impression tracking record for a live recommended stream on the following page. It
 * combines fixed section, row, location and nav tag values with the stream's channel, category,
 * request id, tags and viewer count.
 */
package tv.twitch.android.feature.followed

import javax.inject.Inject
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.Following
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.streams.StreamModel

/**
 * Holds no state, so one instance can build records for any number of rows.
 */
class RecommendationTrackingParser @Inject constructor() {
    companion object {
        /**
         * Reported as the location of every record this class builds.
         */
        private const val SOURCE = "following"
        private const val LIVE_RECS_FOLLOWING = "live_recs_following"
    }

    /**
     * itemTrackingId and modelTrackingId are passed through; the section and row are both
     * "live_recs_following", and contentType is always LIVE.
     */
    fun generateTrackingInfoForRecStream(
        streamModel: StreamModel,
        position: Int,
        itemTrackingId: String,
        modelTrackingId: String,
        guestStarTrackingModel: StreamGuestStarTrackingModel? = null,
        upNext: Boolean? = null
    ): ItemImpressionTrackingInfo = ItemImpressionTrackingInfo(
        itemTrackingId = itemTrackingId,
        section = LIVE_RECS_FOLLOWING,
        modelTrackingId = modelTrackingId,
        channelId = streamModel.channelId,
        itemPosition = position,
        contentType = ContentType.LIVE,
        navTag = Following.Channels.LiveRecs,
        rowName = LIVE_RECS_FOLLOWING,
        location = SOURCE,
        categoryName = streamModel.game,
        requestId = streamModel.trackingRequestId,
        guestStarTrackingModel = guestStarTrackingModel,
        tags = streamModel.tags,
        streamCcu = streamModel.viewerCount
    )
}
