/*
 * Events from a past query row: either a tap on the row itself or a tap on its delete control.
 */
package tv.twitch.android.search.ui.suggestion

import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel

sealed class SuggestedPastQueryEvent {
    data class OnPastQueryClicked(val model: SearchSuggestionContentModel.SuggestedQuery, val position: Int) : SuggestedPastQueryEvent()
    data class OnPastQueryDeleteClicked(val model: SearchSuggestionContentModel.SuggestedQuery, val position: Int) : SuggestedPastQueryEvent()
}
