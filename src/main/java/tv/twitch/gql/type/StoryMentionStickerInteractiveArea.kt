/*
 * Exposes only the GraphQL type descriptor for StoryMentionStickerInteractiveArea; instances hold
 * no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryMentionStickerInteractiveArea {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryMentionStickerInteractiveArea").build()
  }
}
