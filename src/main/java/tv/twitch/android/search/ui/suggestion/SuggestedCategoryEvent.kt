/*
 * Event that a category suggestion row pushes when tapped, carrying the category and its row
 * position.
 */
package tv.twitch.android.search.ui.suggestion

import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel

sealed class SuggestedCategoryEvent {
    data class OnSuggestedCategoryClicked(val model: SearchSuggestionContentModel.Category, val position: Int) : SuggestedCategoryEvent()
}
