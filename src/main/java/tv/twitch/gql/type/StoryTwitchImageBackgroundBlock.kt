/*
 * Declares the StoryTwitchImageBackgroundBlock object type by name, with nothing else set on the
 * builder.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryTwitchImageBackgroundBlock {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryTwitchImageBackgroundBlock").build()
  }
}
