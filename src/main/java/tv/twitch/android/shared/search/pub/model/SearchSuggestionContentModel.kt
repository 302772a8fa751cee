/*
 * Models the kinds of content that one search suggestion can point to. Every kind carries the
 * suggestion tracking info that the provider interface requires.
 */
package tv.twitch.android.shared.search.pub.model

import tv.twitch.android.models.GameModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.search.SuggestionTrackingInfo
import tv.twitch.android.shared.search.pub.SuggestionTrackingProvider

/**
 * Sealed, so a when over these four subclasses can be exhaustive without an else branch.
 */
sealed class SearchSuggestionContentModel : SuggestionTrackingProvider {
    data class Category(
        val id: String,
        val boxArtUrl: String,
        val game: GameModel,
        override val suggestionTrackingInfo: SuggestionTrackingInfo,
    ) : SearchSuggestionContentModel()

    data class Channel(
        val id: String,
        val channel: ChannelModel,
        val isCurrentlyLive: Boolean,
        override val suggestionTrackingInfo: SuggestionTrackingInfo,
    ) : SearchSuggestionContentModel()

    /**
     * Holds only a channel name, unlike Channel, which also carries the channel model and live
     * state.
     */
    data class DirectToChannel(
        val channelName: String,
        override val suggestionTrackingInfo: SuggestionTrackingInfo,
    ) : SearchSuggestionContentModel()

    /**
     * Holds just the query text to suggest.
     */
    data class SuggestedQuery(
        val query: String,
        override val suggestionTrackingInfo: SuggestionTrackingInfo,
    ) : SearchSuggestionContentModel()
}
