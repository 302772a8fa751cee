/*
 * Provides the SearchSuggestionCategory object type, which SearchSuggestionContent lists as a
 * union member.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SearchSuggestionCategory {
    companion object {
        val type = ObjectType.Builder(name = "SearchSuggestionCategory").build()
    }
}
