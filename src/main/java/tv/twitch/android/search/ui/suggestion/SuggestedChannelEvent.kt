/*
 * Event that a channel suggestion row pushes when tapped, carrying the channel and its row
 * position.
 */
package tv.twitch.android.search.ui.suggestion

import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel

sealed class SuggestedChannelEvent {
    data class OnSuggestedChannelClicked(val model: SearchSuggestionContentModel.Channel, val position: Int) : SuggestedChannelEvent()
}
