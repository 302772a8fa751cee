/*
 * Holds one feed's paging state, its loaded items and viewing counters, plus lookups that find
 * items by id or saved index in feedItems order. Only feedFocusId, interactionCount and
 * viewedFeedItemIds can change in place; other fields change only through copy.
 */
package tv.twitch.android.shared.viewer.pub

import java.util.UUID
import java.util.concurrent.TimeUnit

import tv.twitch.android.core.fetchers.RefreshPolicy

data class FeedSession(
    val feedSessionId: String = UUID.randomUUID().toString(),
    var feedFocusId: String = UUID.randomUUID().toString(),
    val refreshPolicy: RefreshPolicy = RefreshPolicy(defaultRefreshPolicyMS),
    val feedItems: List<FeedItem> = listOf(),
    val hasMoreContent: Boolean = true,
    val cursor: String? = null,
    val fallbackCursor: String? = null,
    val recommendedLimit: Int? = null,
    val savedPositionForReconstruction: Int? = null,
    var interactionCount: Int = 0,
    val viewedFeedItemIds: MutableSet<String> = mutableSetOf()
) {
    companion object {
        /**
         * Fifteen minutes in milliseconds (900000), the default handed to RefreshPolicy.
         */
        private val defaultRefreshPolicyMS = TimeUnit.MINUTES.toMillis(15)
    }

    fun getItemById(itemId: String): FeedItem? = feedItems.find { it.itemId == itemId }

    fun getItemAfterId(itemId: String): FeedItem? {
        val index = feedItems.indexOfFirst { it.itemId == itemId }
        // For items A, B, C: after B gives C; after C gives null because index 3 is out of range;
        // an unknown id gives null.
        return if (index != -1) feedItems.getOrNull(index + 1) else null
    }

    /**
     * Whether toItemId comes after fromItemId in the feed; false when either is not in it.
     */
    fun isNavigatingForward(fromItemId: String?, toItemId: String): Boolean {
        val fromIndex = feedItems.indexOfFirst { it.itemId == fromItemId }
        // For A, B, C: from B (1) to C (2) is true; to A (0) or to a missing id (-1) is false.
        return fromIndex != -1 && feedItems.indexOfFirst { it.itemId == toItemId } > fromIndex
    }

    /**
     * A null or out-of-range saved index gives null instead of throwing.
     */
    fun getItemAtSavedPosition(): FeedItem? = savedPositionForReconstruction?.let { feedItems.getOrNull(it) }
}
