/*
 * Event that a suggested search query row pushes when tapped, with the query and row position.
 */
package tv.twitch.android.search.ui.suggestion

import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel

sealed class SuggestedSearchEvent {
    data class OnSuggestedSearchClicked(val model: SearchSuggestionContentModel.SuggestedQuery, val position: Int) : SuggestedSearchEvent()
}
