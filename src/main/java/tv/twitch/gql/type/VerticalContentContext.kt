/*
 * Declares the VerticalContentContext union, whose members are the Game and Tag types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class VerticalContentContext {
  companion object {
    val type: UnionType = UnionType("VerticalContentContext", *arrayOf(
        Game.type,
        Tag.type)
    )
  }
}
