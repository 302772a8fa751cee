/*
 * Holds the query and request ids that identify one tracked search sub-section.
 */
package tv.twitch.android.shared.search.pub.model

data class SearchSectionTrackingInfo(
    val currentQuery: String,
    val requestId: String,
    val pastRequestId: String?,
    val subSection: SubSection,
)
