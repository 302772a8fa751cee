/*
 * Provides the SearchSuggestion GraphQL object type descriptor, built once from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SearchSuggestion {
    companion object {
        val type = ObjectType.Builder(name = "SearchSuggestion").build()
    }
}
