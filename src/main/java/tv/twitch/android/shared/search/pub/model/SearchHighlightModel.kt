package tv.twitch.android.shared.search.pub.model

/**
 * The characters of a suggestion that match the query, from start to end.
 */
data class SearchHighlightModel(
    val start: Int,
    val end: Int
)
