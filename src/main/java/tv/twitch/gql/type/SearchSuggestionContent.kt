/*
 * Declares the SearchSuggestionContent GraphQL union, whose members are the category and channel
 * suggestion object types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class SearchSuggestionContent {
    companion object {
        val type = UnionType(
            name = "SearchSuggestionContent",
            SearchSuggestionCategory.type,
            SearchSuggestionChannel.type
            )
    }
}
