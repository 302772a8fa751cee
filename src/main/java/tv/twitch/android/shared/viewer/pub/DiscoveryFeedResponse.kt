/*
 * One page of discovery feed items with paging and dedupe flags; the two private ids still take
 * part in equals, hashCode and copy.
 */
package tv.twitch.android.shared.viewer.pub

data class DiscoveryFeedResponse(
        val items: List<FeedItem>,
        private val feedSessionId: String,
        private val responseId: String,
        val recommendedLimit: Int?,
        val fallbackCursor: String?,
        val hasNextPage: Boolean,
        val isEndOfContent: Boolean,
        val shouldNotDedupe: Boolean
)
