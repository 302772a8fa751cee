/*
 * Read side of per-location feed sessions: looks up an existing session (nullable), its ids and
 * interaction count, and streams the location picked for a tab and viewed clip ids.
 */
package tv.twitch.android.shared.viewer.pub

import io.reactivex.Flowable

import tv.twitch.android.models.feed.FeedLocation

/**
 * This interface provides methods for accessing current feed session data.
 */
interface FeedSessionInfoProvider {
    fun getExistingFeedSessionForFeedContentType(feedLocation: FeedLocation): FeedSession?
    fun feedSessionIdForFeedContentType(feedLocation: FeedLocation): String
    fun getFeedSessionInteractionCount(feedLocation: FeedLocation): Int
    fun feedFocusIdForFeedContentType(feedLocation: FeedLocation): String
    fun feedLocationForTab(tab: Int): Flowable<FeedLocation>
    fun observeViewedClipsId(): Flowable<String>
}
