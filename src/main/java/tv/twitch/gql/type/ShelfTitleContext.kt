/*
 * Declares a GraphQL union type that has Game as its only member.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class ShelfTitleContext {
  companion object {
    val type: UnionType = UnionType("ShelfTitleContext", *arrayOf(Game.type))
  }
}
