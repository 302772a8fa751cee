/*
 * Holds the SearchSuggestionEdge GraphQL object type descriptor, built once from its name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SearchSuggestionEdge {
    companion object {
        val type = ObjectType.Builder(name = "SearchSuggestionEdge").build()
    }
}
