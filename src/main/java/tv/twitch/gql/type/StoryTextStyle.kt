/*
 * Declares the StoryTextStyle object type by its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryTextStyle {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryTextStyle").build()
  }
}
