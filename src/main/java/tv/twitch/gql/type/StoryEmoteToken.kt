/*
 * Holds the StoryEmoteToken GraphQL object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryEmoteToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryEmoteToken").build()
  }
}
