/*
 * Registers the StoryBatch GraphQL object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryBatch {
    companion object {
        val type: ObjectType = ObjectType.Builder("StoryBatch").build()
    }
}
