package tv.twitch.android.shared.search.pub.model

/**
 * The tracking ids a suggestion response carries.
 */
data class SearchSuggestionTrackingModel(
    val modelTrackingId: String,
    val responseId: String
)
