/*
 * Exposes only the GraphQL type descriptor for StoryPreview; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryPreview {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryPreview").build()
  }
}
