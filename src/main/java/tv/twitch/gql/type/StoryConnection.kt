/*
 * Registers the StoryConnection GraphQL object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryConnection {
    companion object {
        val type: ObjectType = ObjectType.Builder("StoryConnection").build()
    }
}
