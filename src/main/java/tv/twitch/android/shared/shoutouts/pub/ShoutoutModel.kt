package tv.twitch.android.shared.shoutouts.pub

import java.util.Date

/**
 * A shoutout a channel gave another: the source channel and the channel it points at.
 */
data class ShoutoutModel(
    val id: String,
    val sourceChannelId: String,
    val sourceChannelLogin: String,
    val targetLogin: ShoutoutTargetLoginModel,
)

data class ShoutoutTargetLoginModel(
    val id: String,
    val username: String,
    val profileImageURL: String?,
    val profileLogoColor: String?,
    val channel: ShoutoutChannelModel,
)

/**
 * The target channel's recently streamed categories and its next scheduled stream, if any.
 */
data class ShoutoutChannelModel(
    val id: String,
    val name: String,
    val recentlyStreamedCategories: List<ShoutoutStreamCategoryModel>?,
    val nextSegment: ShoutoutScheduleSegmentModel?,
)

data class ShoutoutStreamCategoryModel(
    val categoryId: String,
    val displayName: String,
    val boxArtUrl: String?,
)

data class ShoutoutScheduleSegmentModel(
    val segmentId: String,
    val categories: List<ShoutoutScheduleSegmentCategoryModel>?,
    val hasReminder: Boolean,
    val startAtDate: Date,
    val endAtDate: Date?,
    val isCancelled: Boolean,
    val title: String,
)

data class ShoutoutScheduleSegmentCategoryModel(
    val gameId: String,
    val displayName: String,
)

data class ShoutoutModelResponse(val data: ShoutoutModel)
