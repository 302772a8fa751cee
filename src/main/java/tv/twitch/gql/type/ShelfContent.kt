/*
 * Declares a GraphQL union whose possible members are the Clip, Game, Stream, Tag and Video object
 * types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class ShelfContent {
  companion object {
    val type: UnionType = UnionType("ShelfContent", *arrayOf(Clip.type,Game.type,Stream.type,Tag.type,Video.type))
  }
}
