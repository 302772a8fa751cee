package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * GraphQL input for one feed interaction. Only interactionID and feedInteractionType are required.
 * Every other field defaults to Optional.Absent, which Apollo leaves out of the request entirely,
 * whereas Optional.Present(null) sends an explicit null. Nothing here checks that the per-type
 * input set matches feedInteractionType, or that at most one of them is set, so the caller decides
 * which fields to fill.
 */
data class FeedInteractionInput(
    val interactionID: String,
    val feedInteractionType: FeedInteractionType,
    /** Interaction timestamp. */
    val timestamp: Optional<String?> = Optional.Absent,
    val sessionSequenceNumber: Optional<Int?> = Optional.Absent,
    /** Like interaction input. */
    val feedLikeInput: Optional<FeedLikeInput?> = Optional.Absent,
    /** Unlike interaction input. */
    val feedUnlikeInput: Optional<FeedUnlikeInput?> = Optional.Absent,
    /** Dislike interaction input. */
    val feedDislikeInput: Optional<FeedDislikeInput?> = Optional.Absent,
    /** Undislike interaction input. */
    val feedUndislikeInput: Optional<FeedUndislikeInput?> = Optional.Absent,
    /** Impression interaction input. */
    val feedImpressionInput: Optional<FeedImpressionInput?> = Optional.Absent,
    /** Completion interaction input. */
    val feedCompletionInput: Optional<FeedCompletionInput?> = Optional.Absent,
    /** Follow interaction input. */
    val feedFollowInput: Optional<FeedFollowInput?> = Optional.Absent,
    /** Unfollow interaction input. */
    val feedUnfollowInput: Optional<FeedUnfollowInput?> = Optional.Absent,
    /** Enable notification interaction input */
    val feedEnableNotificationInput: Optional<FeedEnableNotificationInput?> = Optional.Absent,
    /** Disable notification interaction input */
    val feedDisableNotificationInput: Optional<FeedDisableNotificationInput?> = Optional.Absent,
    /** Block interaction input */
    val feedBlockInput: Optional<FeedBlockInput?> = Optional.Absent,
    /** Report interaction input */
    val feedReportInput: Optional<FeedReportInput?> = Optional.Absent,
    /** Not interested interaction input */
    val feedNotInterestedInput: Optional<FeedNotInterestedInput?> = Optional.Absent,
    /** Navigate to live stream interaction input */
    val feedNavLivestreamInput: Optional<FeedNavLivestreamInput?> = Optional.Absent,
    /** Navigate to channel interaction input */
    val feedNavChannelInput: Optional<FeedNavChannelInput?> = Optional.Absent,
    /** Pause interaction input */
    val feedPauseInput: Optional<FeedPauseInput?> = Optional.Absent,
    /** Unpause interaction input */
    val feedUnpauseInput: Optional<FeedUnpauseInput?> = Optional.Absent,
    /** Watch interaction input */
    val feedWatchInput: Optional<FeedWatchInput?> = Optional.Absent,
    /** Share interaction input */
    val feedShareInput: Optional<FeedShareInput?> = Optional.Absent,
    /** Switch location interaction input */
    val feedSwitchLocationInput: Optional<FeedSwitchLocationInput?> = Optional.Absent,
)
