/*
 * Gathers the tracking fields for one search result item. The past request id and the mature-blur
 * flag may be null.
 */
package tv.twitch.android.shared.search.pub.model

data class SearchTrackingInfo(
    val srpItemTrackingId: String,
    val isLive: Boolean,
    val searchPageNumber: Int,
    val currentQuery: String,
    val requestId: String,
    val pastRequestId: String?,
    val subSection: SubSection,
    val contentId: SearchTrackingContentId,
    val isMatureContentBlurred: Boolean?,
)
