/*
 * Defines the TitleTokenNode union over seven member object types, each taken from the type field
 * of its class's companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class TitleTokenNode {
  companion object {
    val type: UnionType = UnionType(
      "TitleTokenNode",
      DateToken.type,
      Game.type,
      IntegerToken.type,
      Tag.type,
      TextToken.type,
      User.type,
      BrowsableCollection.type
    )
  }
}
