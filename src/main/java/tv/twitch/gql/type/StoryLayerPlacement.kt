/*
 * Holds the StoryLayerPlacement GraphQL object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryLayerPlacement {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryLayerPlacement").build()
  }
}
