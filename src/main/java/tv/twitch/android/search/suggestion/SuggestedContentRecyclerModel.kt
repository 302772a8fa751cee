/*
 * Describes the search suggestions that are ready to show, as one closed set of cases. Each case
 * wraps a shared content model. Channel, Category and Query also carry the text to display.
 * DirectToChannel and PastQuery carry only their content.
 */
package tv.twitch.android.search.suggestion

import androidx.annotation.StringRes
import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel

/**
 * Search suggestions that are ready to be displayed.
 */
sealed class SuggestedContentRecyclerModel {
    /**
     * The badge label is a string resource id, so the text is looked up from resources when shown.
     */
    data class Channel(
        val content: SearchSuggestionContentModel.Channel,
        val displayText: CharSequence,
        @StringRes val streamBadgeTextResId: Int,
    ) : SuggestedContentRecyclerModel()

    data class Category(
        val content: SearchSuggestionContentModel.Category,
        val displayText: CharSequence,
    ) : SuggestedContentRecyclerModel()

    data class Query(
        val content: SearchSuggestionContentModel.SuggestedQuery,
        val displayText: CharSequence,
    ) : SuggestedContentRecyclerModel()

    data class DirectToChannel(
        val content: SearchSuggestionContentModel.DirectToChannel,
    ) : SuggestedContentRecyclerModel()

    /**
     * Wraps the same content type as Query but has no display text, so code can tell history
     * entries apart by type alone.
     */
    data class PastQuery(
        val content: SearchSuggestionContentModel.SuggestedQuery,
    ) : SuggestedContentRecyclerModel()
}
