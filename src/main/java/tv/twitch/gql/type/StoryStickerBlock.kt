/*
 * Exposes only the GraphQL type descriptor for StoryStickerBlock; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryStickerBlock {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryStickerBlock").build()
  }
}
