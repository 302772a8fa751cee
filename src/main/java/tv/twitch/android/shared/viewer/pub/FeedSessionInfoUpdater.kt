/*
 * Write side of feed session state keyed by FeedLocation: records fetch results or errors, counts
 * interactions, removes or tags items, saves a position, starts focus or whole sessions, and maps
 * tabs to locations.
 */
package tv.twitch.android.shared.viewer.pub

import kotlin.Pair

import tv.twitch.android.models.feed.FeedLocation

/**
 * This interface provides methods for updating current feed session data.
 */
interface FeedSessionInfoUpdater {
    fun updateFeedSessionOnError(feedLocation: FeedLocation)
    /**
     * Takes the paging fields that FeedSession stores: items, hasMoreContent, cursor,
     * fallbackCursor and recommendedLimit.
     */
    fun updateFeedSessionOnFetchSuccess(
        feedLocation: FeedLocation,
        feedItems: List<FeedItem>,
        hasMoreContent: Boolean,
        cursor: String?,
        fallbackCursor: String?,
        recommendedLimit: Int?
    )
    fun incrementFeedSessionInteractionCount(feedLocation: FeedLocation)
    fun removeItemFromFeedSession(feedLocation: FeedLocation, itemId: String)
    fun updateUserFeedbackTypeForItem(feedLocation: FeedLocation, itemId: String, feedbackType: UserFeedbackType)
    fun startNewFocusSession(feedLocation: FeedLocation)
    fun addSeenClipId(clipId: String)
    fun switchFeedLocationForTab(feedLocation: FeedLocation, tab: Int)
    fun maybeStartNewFeedSession(feedLocation: FeedLocation, forceNew: Boolean): Pair<Boolean, FeedSession>
    fun updateFeedSessionLastSavedPosition(feedLocation: FeedLocation, position: Int)
}
