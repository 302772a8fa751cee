/*
 * Exposes only the GraphQL type descriptor for StorySettings; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StorySettings {
  companion object {
    val type: ObjectType = ObjectType.Builder("StorySettings").build()
  }
}
