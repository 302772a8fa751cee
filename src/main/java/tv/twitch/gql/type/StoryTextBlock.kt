/*
 * Exposes only the GraphQL type descriptor for StoryTextBlock; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryTextBlock {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryTextBlock").build()
  }
}
