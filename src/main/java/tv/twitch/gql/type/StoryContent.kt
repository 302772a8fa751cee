/*
 * Registers the StoryContent GraphQL object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryContent {
    companion object {
        val type: ObjectType = ObjectType.Builder("StoryContent").build()
    }
}
