/*
 * Exposes only the GraphQL type descriptor for StoryPlainTextToken; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryPlainTextToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryPlainTextToken").build()
  }
}
