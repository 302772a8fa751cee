/*
 * Click events from direct-to-channel suggestion rows, carrying the tapped model and its adapter
 * position.
 */
package tv.twitch.android.search.ui.suggestion

import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel

sealed class DirectToChannelEvent {
    data class OnDirectToChannelClicked(
        val model: SearchSuggestionContentModel.DirectToChannel,
        val position: Int
    ) : DirectToChannelEvent()
}
