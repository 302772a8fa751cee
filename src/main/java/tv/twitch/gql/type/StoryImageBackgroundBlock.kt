/*
 * Holds the StoryImageBackgroundBlock GraphQL object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryImageBackgroundBlock {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryImageBackgroundBlock").build()
  }
}
