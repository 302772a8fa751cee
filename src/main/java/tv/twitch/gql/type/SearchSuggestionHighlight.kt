/*
 * Holds the SearchSuggestionHighlight GraphQL object type descriptor, built once from its name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SearchSuggestionHighlight {
    companion object {
        val type = ObjectType.Builder(name = "SearchSuggestionHighlight").build()
    }
}
