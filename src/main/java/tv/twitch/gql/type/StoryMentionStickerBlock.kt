/*
 * Exposes only the GraphQL type descriptor for StoryMentionStickerBlock; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryMentionStickerBlock {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryMentionStickerBlock").build()
  }
}
