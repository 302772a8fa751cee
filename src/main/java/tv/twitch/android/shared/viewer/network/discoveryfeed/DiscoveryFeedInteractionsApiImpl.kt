/*
 * Turns discovery feed user actions into GraphQL feed-interaction inputs and hands each one to an
 * injected batcher instead of sending a request itself. Every track method runs the same sequence:
 * map the item to its GraphQL item type, build the event-specific input, wrap it with
 * Optional.present, derive an interaction ID, fill one event field of FeedInteractionInput with
 * that wrapped input, and pass the result to reportInteraction. The interaction ID combines the
 * current user ID, event type, item type, item ID and the clock in milliseconds. Only
 * trackImpression returns its ID. The not-interested event also picks whether a channel or
 * category ID is sent, based on the feedback type.
 */
package tv.twitch.android.shared.viewer.network.discoveryfeed

import com.apollographql.apollo3.api.Optional
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedWatchReason
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.util.LoggerUtil
import tv.twitch.gql.type.FeedCompletionInput
import tv.twitch.gql.type.FeedDislikeInput
import tv.twitch.gql.type.FeedFollowInput
import tv.twitch.gql.type.FeedImpressionInput
import tv.twitch.gql.type.FeedInteractionInput
import tv.twitch.gql.type.FeedInteractionType
import tv.twitch.gql.type.FeedLikeInput
import tv.twitch.gql.type.FeedNavChannelInput
import tv.twitch.gql.type.FeedNavLivestreamInput
import tv.twitch.gql.type.FeedNotInterestedInput
import tv.twitch.gql.type.FeedUndislikeInput
import tv.twitch.gql.type.FeedUnfollowInput
import tv.twitch.gql.type.FeedUnlikeInput
import tv.twitch.gql.type.FeedWatchInput

/**
 * Keeps no state of its own beyond the injected collaborators. The account manager supplies the
 * user ID for every interaction ID, and delivery is left to the batcher.
 */
class DiscoveryFeedInteractionsApiImpl @Inject constructor(
    private val discoveryFeedInteractionsApiBatcher: DiscoveryFeedInteractionsApiBatcher,
    private val twitchAccountManager: TwitchAccountManager,
    private val loggerUtil: LoggerUtil,
) : DiscoveryFeedInteractionsApi {

    /**
     * Emitted when a user is exposed to a discovery feed item.
     *
     * Returns the interaction ID of the reported interaction.
     */
    override fun trackImpression(feedItem: FeedItem): String {
        val rawType = FeedInteractionType.FEED_IMPRESSION
        val eventType = FeedImpressionInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
        )
        // Optional.present marks this event field as set. The other event-specific fields of
        // FeedInteractionInput are not passed here, so they keep their constructor defaults.
        val eventTypeOptional = Optional.present(eventType)
        // The ID is built at call time. Two impressions of the same item by the same user in the
        // same millisecond get identical IDs.
        val interactionId = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = interactionId,
            feedInteractionType = rawType,
            feedImpressionInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
        // Returns the same string that was generated above, read back from the built input.
        return input.interactionID
    }

    /**
     * Emitted when a user completes a discovery feed item.
     */
    override fun trackCompletion(feedItem: FeedItem.ContentItem) {
        val rawType = FeedInteractionType.FEED_COMPLETION
        val eventType = FeedCompletionInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
        )
        val eventTypeOptional = Optional.present(eventType)
        val interactionId = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = interactionId,
            feedInteractionType = rawType,
            feedCompletionInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Emitted when a discovery feed item is watched, either on an interval or on exit.
     *
     * [impressionId] is sent as the interaction ID of the watch event.
     */
    override fun trackWatch(
        feedItem: FeedItem.ContentItem,
        impressionId: String,
        clipOffsetSeconds: Int?,
        watchReason: DiscoveryFeedWatchReason,
        muteDurationSeconds: Int?,
        secondsSinceLastWatch: Int?,
        totalSecondsWatched: Int,
    ) {
        val rawType = FeedInteractionType.FEED_WATCH
        // The impressionId argument goes into FeedWatchInput.impressionID, while the interaction
        // ID is generated separately below. Optional.presentIfNotNull turns a null mute duration,
        // seconds since last watch or clip offset into an absent field rather than an explicit
        // null.
        val eventType = FeedWatchInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
            impressionID = impressionId,
            totalSecondsWatched = totalSecondsWatched,
            interactionReason = watchReason.toWatchInteractionReason(),
            muteDurationSeconds = Optional.presentIfNotNull(muteDurationSeconds),
            secondsSinceLastWatch = Optional.presentIfNotNull(secondsSinceLastWatch),
            clipOffset = Optional.presentIfNotNull(clipOffsetSeconds),
        )
        val eventTypeOptional = Optional.present(eventType)
        // Each interval or exit report gets its own timestamped interaction ID, even for repeated
        // reports on the same item.
        val interactionId = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = interactionId,
            feedInteractionType = rawType,
            feedWatchInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Emitted when the user selects on a particular channel tile in the discovery feed.
     */
    override fun trackNavigateToChannel(feedItem: FeedItem.ContentItem) {
        val rawType = FeedInteractionType.FEED_NAV_CHANNEL
        // Navigation, follow and unfollow inputs carry the item's channel ID alongside the item
        // ID. Like, dislike and their undo variants carry only the item type and ID.
        val eventType = FeedNavChannelInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
            channelID = feedItem.channelId,
        )
        val eventTypeOptional = Optional.present(eventType)
        val interactionId = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = interactionId,
            feedInteractionType = rawType,
            feedNavChannelInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Emitted when the user selects on the thumbnail for a live stream item in the discovery feed.
     */
    override fun trackNavigateToStream(feedItem: FeedItem.ContentItem) {
        val rawType = FeedInteractionType.FEED_NAV_LIVESTREAM
        val eventType = FeedNavLivestreamInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
            channelID = feedItem.channelId,
        )
        val eventTypeOptional = Optional.present(eventType)
        val interactionId = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = interactionId,
            feedInteractionType = rawType,
            feedNavLivestreamInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Emitted when a user likes a discovery feed item.
     */
    override fun trackLike(feedItem: FeedItem.ContentItem) {
        val rawType = FeedInteractionType.FEED_LIKE
        val eventType = FeedLikeInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
        )
        val eventTypeOptional = Optional.present(eventType)
        val interactionId = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = interactionId,
            feedInteractionType = rawType,
            feedLikeInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Emitted when a user dislikes a discovery feed item.
     */
    override fun trackDislike(feedItem: FeedItem.ContentItem) {
        val rawType = FeedInteractionType.FEED_DISLIKE
        val eventType = FeedDislikeInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
        )
        val eventTypeOptional = Optional.present(eventType)
        val interactionId = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = interactionId,
            feedInteractionType = rawType,
            feedDislikeInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Emitted when a user marks a discovery feed item as not interested.
     */
    override fun trackNotInterested(feedItem: FeedItem.ContentItem, feedbackType: RecommendationFeedbackType) {
        val rawType = FeedInteractionType.FEED_NOT_INTERESTED
        // Decides which one of channelID and categoryID is present in the not-interested input.
        // Both can be absent.
        val channelAndCategoryId = contentIdsFromFeedItem(feedbackType, feedItem)
        val eventType = FeedNotInterestedInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
            channelID = channelAndCategoryId.channelId,
            categoryID = channelAndCategoryId.categoryId,
        )
        val eventTypeOptional = Optional.present(eventType)
        val interactionId = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = interactionId,
            feedInteractionType = rawType,
            feedNotInterestedInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * CATEGORY yields an absent channel and the item's category ID. CHANNEL yields the item's
     * channel ID and an absent category. For example, a CHANNEL feedback on an item whose
     * channelId is "77" sends channelID present as "77" and categoryID absent. Any other feedback
     * type falls through to the else branch.
     */
    private fun contentIdsFromFeedItem(feedbackType: RecommendationFeedbackType, feedItem: FeedItem.ContentItem): NotInterestedContentIds {
        return when(feedbackType) {
            RecommendationFeedbackType.CATEGORY -> NotInterestedContentIds(
                channelId = Optional.Absent,
                categoryId = Optional.present(feedItem.categoryId()),
            )
            RecommendationFeedbackType.CHANNEL -> NotInterestedContentIds(
                channelId = Optional.present(feedItem.channelId),
                categoryId = Optional.Absent,
            )
            else -> {
                // Only logs and does not throw. The caller still reports the not-interested event,
                // with neither ID present.
                loggerUtil.e("Invalid state for discovery feed not interested interactions.")
                NotInterestedContentIds(
                    channelId = Optional.Absent,
                    categoryId = Optional.Absent,
                )
            }
        }
    }

    /**
     * Pairs the two optional IDs so that each when branch above can return both in one value.
     */
    private data class NotInterestedContentIds(
        val channelId: Optional<String>,
        val categoryId: Optional<String>,
    )

    /**
     * Emitted when a user follows the channel of a discovery feed item.
     */
    override fun trackFollow(feedItem: FeedItem.ContentItem) {
        val rawType = FeedInteractionType.FEED_FOLLOW
        val eventType = FeedFollowInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
            channelID = feedItem.channelId,
        )
        val eventTypeOptional = Optional.present(eventType)
        /**
         * Follow and unfollow use the same ID scheme as every other event, keyed on the feed item
         * rather than the channel.
         */
        val intxID = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = intxID,
            feedInteractionType = rawType,
            feedFollowInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Emitted when a user unfollows a discovery feed item.
     */
    override fun trackUnfollow(feedItem: FeedItem.ContentItem) {
        val rawType = FeedInteractionType.FEED_UNFOLLOW
        val eventType = FeedUnfollowInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
            channelID = feedItem.channelId,
        )
        val eventTypeOptional = Optional.present(eventType)
        val intxID = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = intxID,
            feedInteractionType = rawType,
            feedUnfollowInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Emitted when a user unlikes a discovery feed item.
     */
    override fun trackUnlike(feedItem: FeedItem.ContentItem) {
        val rawType = FeedInteractionType.FEED_UNLIKE
        val eventType = FeedUnlikeInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
        )
        val eventTypeOptional = Optional.present(eventType)
        val intxID = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = intxID,
            feedInteractionType = rawType,
            feedUnlikeInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Emitted when a user removes a dislike from a discovery feed item.
     */
    override fun trackUndislike(feedItem: FeedItem.ContentItem) {
        val rawType = FeedInteractionType.FEED_UNDISLIKE
        val eventType = FeedUndislikeInput(
            itemType = feedItem.toFeedItemType(),
            itemID = feedItem.itemId,
        )
        val eventTypeOptional = Optional.present(eventType)
        val intxID = getInteractionId(feedItem, rawType)
        val input = FeedInteractionInput(
            interactionID = intxID,
            feedInteractionType = rawType,
            feedUndislikeInput = eventTypeOptional,
        )
        discoveryFeedInteractionsApiBatcher.reportInteraction(input)
    }

    /**
     * Builds a colon-separated string of five parts: user ID, interaction type raw value, item
     * type raw value, item ID and the current time in milliseconds. Every track method calls this
     * exactly once, after building its event input.
     */
    private fun getInteractionId(feedItem: FeedItem, rawType: FeedInteractionType): String {
        // The account manager is read on every call, so the ID reflects whichever user is current
        // at the moment the event is tracked.
        val userId = twitchAccountManager.userId.toString()
        // The millisecond timestamp keeps IDs for repeated events on the same item distinct,
        // unless two of them fall in the same millisecond.
        val currentTimeMillis = System.currentTimeMillis()
        val feedItemType = feedItem.toFeedItemType()
        // For example, userId 42 liking clip "abc" at 1700000000000 ms gives "42:<like raw
        // value>:<clip raw value>:abc:1700000000000". The item ID itself is inserted unescaped.
        return "$userId:${rawType.rawValue}:${feedItemType.rawValue}:${feedItem.itemId}:$currentTimeMillis"
    }
}
