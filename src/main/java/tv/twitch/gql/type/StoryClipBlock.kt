/*
 * Registers the StoryClipBlock GraphQL object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryClipBlock {
    companion object {
        val type: ObjectType = ObjectType.Builder("StoryClipBlock").build()
    }
}
