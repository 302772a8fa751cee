/*
 * Pairs suggestion content with its display text and an optional highlight.
 */
package tv.twitch.android.shared.search.pub.model

data class SearchSuggestionModel(
    val content: SearchSuggestionContentModel,
    val highlight: SearchHighlightModel?,
    val text: String,
)
