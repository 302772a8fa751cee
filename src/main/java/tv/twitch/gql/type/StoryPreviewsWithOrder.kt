/*
 * Exposes only the GraphQL type descriptor for StoryPreviewsWithOrder; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryPreviewsWithOrder {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryPreviewsWithOrder").build()
  }
}
