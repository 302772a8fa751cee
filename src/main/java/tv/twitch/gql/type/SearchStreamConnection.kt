/*
 * Holds a named GraphQL object type descriptor, built once, with nothing else configured.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SearchStreamConnection {
    companion object {
        val type = ObjectType.Builder(name = "SearchStreamConnection").build()
    }
}
