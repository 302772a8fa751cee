/*
 * Holds the StoryEdge GraphQL object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryEdge").build()
  }
}
