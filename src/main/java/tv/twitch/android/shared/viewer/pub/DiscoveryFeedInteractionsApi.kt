/*
 * Declares one tracking call per feed action. trackImpression is the one call that accepts any
 * FeedItem and returns a value. Every other call takes a content item.
 */
package tv.twitch.android.shared.viewer.pub

import tv.twitch.android.models.RecommendationFeedbackType

/**
 * Reports what the user does with the discovery feed's items.
 */
interface DiscoveryFeedInteractionsApi {
    /**
     * Answers the impression's id, which the item's later watch reports carry.
     */
    fun trackImpression(feedItem: FeedItem): String

    fun trackCompletion(feedItem: FeedItem.ContentItem)

    /**
     * Pass the id from trackImpression for the same item. totalSecondsWatched is required, while
     * the clip offset, mute duration and time since the last watch may be null when they don't
     * apply.
     */
    fun trackWatch(
        feedItem: FeedItem.ContentItem,
        impressionId: String,
        clipOffsetSeconds: Int?,
        watchReason: DiscoveryFeedWatchReason,
        muteDurationSeconds: Int?,
        secondsSinceLastWatch: Int?,
        totalSecondsWatched: Int,
    )

    fun trackNavigateToChannel(feedItem: FeedItem.ContentItem)

    fun trackNavigateToStream(feedItem: FeedItem.ContentItem)

    fun trackLike(feedItem: FeedItem.ContentItem)

    fun trackDislike(feedItem: FeedItem.ContentItem)

    /**
     * Unlike the other actions, this one also records which kind of feedback the user chose.
     */
    fun trackNotInterested(feedItem: FeedItem.ContentItem, feedbackType: RecommendationFeedbackType)

    fun trackFollow(feedItem: FeedItem.ContentItem)

    fun trackUnfollow(feedItem: FeedItem.ContentItem)

    fun trackUnlike(feedItem: FeedItem.ContentItem)

    fun trackUndislike(feedItem: FeedItem.ContentItem)
}
