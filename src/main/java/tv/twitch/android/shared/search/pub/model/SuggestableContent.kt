/*
 * Represents the two forms of search suggestion content, and each form decides by its own rule
 * whether it has anything to show.
 */
package tv.twitch.android.shared.search.pub.model

sealed class SuggestableContent {
    abstract fun isEmpty(): Boolean

    data class SearchSuggestionsResponseModel(
        val suggestions: List<SearchSuggestionModel>,
        private val tracking: SearchSuggestionTrackingModel?
    ) : SuggestableContent() {
        /**
         * Only suggestions decide emptiness, so a response that has tracking data but no
         * suggestions still counts as empty.
         */
        override fun isEmpty(): Boolean {
            return suggestions.isEmpty()
        }
    }

    data class SearchSuggestionPastQueries(
        val pastQueries: List<SearchSuggestionContentModel.SuggestedQuery>,
        val coldStartSuggestions: List<SearchSuggestionModel>
    ) : SuggestableContent() {
        /**
         * This is empty only when both lists are empty, so zero past queries with two cold-start
         * suggestions is not empty.
         */
        override fun isEmpty(): Boolean {
            return pastQueries.isEmpty() && coldStartSuggestions.isEmpty()
        }
    }
}
