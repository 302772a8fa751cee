/*
 * Provides the SearchSuggestionChannel object type, which SearchSuggestionContent lists as a union
 * member.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SearchSuggestionChannel {
    companion object {
        val type = ObjectType.Builder(name = "SearchSuggestionChannel").build()
    }
}
